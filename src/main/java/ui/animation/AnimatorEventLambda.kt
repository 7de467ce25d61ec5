/*
 * Animator callback that ignores its argument and does nothing.
 */
package ui.animation

import android.animation.Animator

public object AnimatorEventLambda : Function1<Animator, Unit> {
	public override fun invoke(animator: Animator) {
	}
}
