package app.shared.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zentetor.welrera.widget.PeekView;

/**
 * Marks the peek as shaking while its animation set runs, and hides it when the set ends.
 */
public final class PeekAnimationListener extends AnimatorListenerAdapter {
    private final PeekView peekView;

    public PeekAnimationListener(PeekView peekView) {
        this.peekView = peekView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        peekView.setShaking(true);
        peekView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        peekView.setShaking(false);
        PeekView.hide(peekView);
    }
}
