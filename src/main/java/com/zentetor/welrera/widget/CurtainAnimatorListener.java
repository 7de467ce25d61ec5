package com.zentetor.welrera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the drag once the curtain is back, so the bottom layer is no longer drawn.
 */
final class CurtainAnimatorListener extends AnimatorListenerAdapter {
    private final CurtainView curtainView;

    CurtainAnimatorListener(CurtainView curtainView) {
        this.curtainView = curtainView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        curtainView.dragging = false;
        curtainView.animator = null;
        curtainView.invalidate();
    }
}
