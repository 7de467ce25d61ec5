/*
 * Passes each frame's animated value from a ValueAnimator to CurtainView.setCurtain, so the
 * curtain follows the animation.
 */
package com.zentetor.welrera.widget;

import android.animation.ValueAnimator;

/**
 * Moves the curtain along with its return animation.
 */
final class CurtainUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CurtainView curtainView;

    CurtainUpdateListener(CurtainView curtainView) {
        this.curtainView = curtainView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; any other value type throws ClassCastException here.
        curtainView.setCurtain((Float) animation.getAnimatedValue());
    }
}
