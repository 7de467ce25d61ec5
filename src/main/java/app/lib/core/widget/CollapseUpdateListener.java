/*
 * On each frame of the animator, sets the options' translation to the animated value and redraws
 * the options.
 */
package app.lib.core.widget;

import android.animation.ValueAnimator;

import com.zentetor.welrera.widget.TimelapseOptions;

/**
 * Slides the fill away while the panel opens.
 */
public final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TimelapseOptions options;

    public CollapseUpdateListener(TimelapseOptions options) {
        this.options = options;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an int or object animator would throw
        // ClassCastException here.
        TimelapseOptions.setTranslation(options, (Float) animation.getAnimatedValue());
        options.invalidate();
    }
}
