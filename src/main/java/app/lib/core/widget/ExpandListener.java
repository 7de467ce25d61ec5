/*
 * Keeps the revealing flag on for the length of the animation, and makes the child views visible
 * only when it ends.
 */
package app.lib.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zentetor.welrera.widget.TimelapseOptions;

/**
 * Marks the circular reveal as running, and shows the settings once the fill is complete.
 */
public final class ExpandListener extends AnimatorListenerAdapter {
    private final TimelapseOptions options;

    public ExpandListener(TimelapseOptions options) {
        this.options = options;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TimelapseOptions.setRevealing(options, true);
    }

    /**
     * A cancelled animation also reaches this method, so the children become visible even if the
     * reveal stops early.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        TimelapseOptions.setRevealing(options, false);
        TimelapseOptions.applyChildViewVisibility(options, View.VISIBLE);
        options.invalidate();
    }
}
