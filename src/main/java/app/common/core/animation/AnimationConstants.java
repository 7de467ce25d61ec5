package app.common.core.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolators shared by the older widgets' animations.
 */
public final class AnimationConstants {
    /** Starts fast and eases out steeply (exponential-like deceleration). */
    public static final Interpolator EXPO_FAST_TO_SLOWISH = new DecelerateInterpolator(2.5f);

    /** The default ease-out for sliding views. */
    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    private AnimationConstants() {
    }
}
