/*
 * Holds the arguments of one composable call and replays that call when the Composer invokes it as
 * a Function2<Composer, Int, Unit>. The value of kind picks the call. Kind 0 forwards five stored
 * values to a ComposableLambdaImpl. Any other kind casts the fields to the parameters of
 * AnimatedVisibilityImpl.
 */
package app.compose.wrappers

import androidx.compose.animation.AnimatedVisibilityImpl
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * The fields are untyped and each branch casts them, so a target or argument that does not match
 * kind fails with ClassCastException only on replay.
 */
public class AnimatedVisibilityComposeLambda(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    // [kind] selects which composable call this restart lambda replays.
    override fun invoke(p1: Composer, p2: Int) {
        // Both branches end with bit 0 set in the flags they pass on.
        when (kind) {
            0 -> (target as ComposableLambdaImpl).invoke(arg1, arg2, arg3, arg4, arg5, p1, updateChangedFlags(changed) or 0b1)
            else -> AnimatedVisibilityImpl(
                target as Transition<*>,
                arg1 as Function1<*, *>,
                arg2 as Modifier,
                arg3 as EnterTransition,
                arg4 as ExitTransition,
                arg5 as Function3<*, *, *, *>,
                p1, updateChangedFlags(changed or 0b1)
            )
        }
    }
}
