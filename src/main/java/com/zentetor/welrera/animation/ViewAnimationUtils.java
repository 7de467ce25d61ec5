package com.zentetor.welrera.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fade helpers. The returned animators are not started here, so the caller must start them. Each
 * one runs for DEFAULT_ANIMATION_TIME ms.
 */
public final class ViewAnimationUtils {
    public static final long DEFAULT_ANIMATION_TIME = 250L;
    /**
     * Holds at most one running fade per view. The views are weak keys.
     */
    public static final Map<View, ValueAnimator> mAnimatorMap = new WeakHashMap<>();

    /**
     * Applies an alpha animation to the provided view until it's alpha = 0
     * and then sets the view's visibility to INVISIBLE and restores alpha = 1.
     * The running animator is tracked in mAnimatorMap and removed when it ends.
     */
    public static ValueAnimator animateToInvisible(final View view) {
        final ValueAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // End the previous animation for this view
                ValueAnimator oldAnimator = mAnimatorMap.get(view);
                if (oldAnimator != null) {
                    oldAnimator.end();
                }

                // Set the current animation
                mAnimatorMap.put(view, animator);

            }

            public void onAnimationEnd(Animator animation) {
                // Alpha is restored to 1 so that a later plain setVisibility(VISIBLE) shows the
                // view fully opaque.
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
                mAnimatorMap.remove(view);
            }
        });
        animator.setDuration(DEFAULT_ANIMATION_TIME);

        return animator;
    }

    /**
     * Applies an alpha animation to the provided view until it's alpha = 0
     * and then sets the view's visibility to GONE and restores alpha = 1.
     * The running animator is tracked in mAnimatorMap and removed when it ends.
     */
    public static ValueAnimator animateToGone(final View view) {
        final ValueAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // End the previous animation for this view
                ValueAnimator oldAnimator = mAnimatorMap.get(view);
                if (oldAnimator != null) {
                    oldAnimator.end();
                }

                // Set the current animation
                mAnimatorMap.put(view, animator);
            }

            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                mAnimatorMap.remove(view);
            }
        });
        animator.setDuration(DEFAULT_ANIMATION_TIME);

        return animator;
    }

    /**
     * If the view isn't shown, makes it VISIBLE with alpha = 0, then applies
     * an alpha animation until it's alpha = 1.
     * The running animator is tracked in mAnimatorMap and removed when it ends.
     */
    public static ValueAnimator animateToVisible(final View view) {
        // isShown() is also false when an ancestor is hidden. In that case alpha is reset to 0
        // even though the view itself is already VISIBLE.
        if (!view.isShown()) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
        }
        final ValueAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // End the previous animation for this view
                ValueAnimator oldAnimator = mAnimatorMap.get(view);
                if (oldAnimator != null) {
                    oldAnimator.end();
                    view.setVisibility(View.VISIBLE);
                }

                // Set the current animation
                mAnimatorMap.put(view, animator);
            }

            // Visibility is left as is. It was set to VISIBLE before the animator was built.
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimatorMap.remove(view);
            }
        });
        animator.setDuration(DEFAULT_ANIMATION_TIME);

        return animator;
    }
}
