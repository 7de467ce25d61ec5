package com.zentetor.welrera.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The older screens' show, hide and appear animations of a view.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /**
     * Makes the view visible and fades and scales it in from nothing.
     */
    public static Animator createAppearAnimator(final View view) {
        view.setAlpha(0f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
        set.setDuration(300);
        return set;
    }

    /**
     * Makes the view visible and fades it in.
     */
    public static Animator show(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(250);
        return animator;
    }

    /**
     * Fades the view out and leaves it invisible (it keeps its place in the layout).
     */
    public static Animator hide(final View view) {
        return fadeOut(view, View.INVISIBLE);
    }

    /**
     * Fades the view out and removes it from the layout.
     */
    public static Animator dismiss(final View view) {
        return fadeOut(view, View.GONE);
    }

    private static Animator fadeOut(final View view, final int endVisibility) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
            }
        });
        animator.setDuration(250);
        return animator;
    }
}
