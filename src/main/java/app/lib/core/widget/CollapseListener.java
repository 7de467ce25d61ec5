/*
 * Sets the options' revealing flag only between the animation's start and end, and makes its child
 * views invisible as soon as the animation starts.
 */
package app.lib.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zentetor.welrera.widget.TimelapseOptions;

/**
 * Hides the settings while the fill slides away, and stops drawing it when the slide ends.
 */
public final class CollapseListener extends AnimatorListenerAdapter {
    private final TimelapseOptions options;

    public CollapseListener(TimelapseOptions options) {
        this.options = options;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TimelapseOptions.setRevealing(options, true);
        TimelapseOptions.applyChildViewVisibility(options, View.INVISIBLE);
    }

    /**
     * Android also calls this after a cancel, so the flag and the translation are reset even when
     * the slide stops midway.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        TimelapseOptions.setRevealing(options, false);
        TimelapseOptions.setTranslation(options, 0f);
        options.invalidate();
    }
}
