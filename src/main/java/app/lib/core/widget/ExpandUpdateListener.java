package app.lib.core.widget;

import android.animation.ValueAnimator;

import com.zentetor.welrera.widget.TimelapseOptions;

/**
 * Grows the circular fill while the panel closes over the live image.
 */
public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TimelapseOptions options;

    public ExpandUpdateListener(TimelapseOptions options) {
        this.options = options;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimelapseOptions.setCircleRadius(options, (Float) animation.getAnimatedValue());
        options.invalidate();
    }
}
