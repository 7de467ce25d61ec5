package app.shared.core.widget;

import android.animation.ValueAnimator;

import com.zentetor.welrera.widget.PeekView;

/**
 * Tilts the peek thumbnail to the shake animation's current angle and redraws it.
 */
public final class PeekRotationListener implements ValueAnimator.AnimatorUpdateListener {
    private final PeekView peekView;

    public PeekRotationListener(PeekView peekView) {
        this.peekView = peekView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        peekView.setPeekRotation((Float) animation.getAnimatedValue());
    }
}
