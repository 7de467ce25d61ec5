/*
 * Single-method contract for building an Animation from a Context that the caller supplies.
 */
package ui.animation2;

import android.content.Context;
import android.view.animation.Animation;

public interface AnimationFactory {
    Animation createAnimation(Context context);
}
