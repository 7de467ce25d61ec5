/*
 * Tweens named double values over time. start records a source, target, start time and duration
 * under a string key. get computes the current value from SystemClock.elapsedRealtime through the
 * shared Interpolator, and hasFinished reports whether that key's time window has passed. Start
 * times must therefore be on the elapsedRealtime clock, and a finished entry stays in the map, so
 * get keeps returning its target value.
 */
package com.zentetor.welrera.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.HashMap;

public class GeneralAnimator {

    private class AnimatedValue {
        public double mSourceValue;
        public double mTargetValue;
        public long mStart;
        public long mDuration;
    }

    /**
     * One entry per identifier; calling start again for a key overwrites that entry in place,
     * which restarts its animation.
     */
    private HashMap<String, AnimatedValue> mValues = new HashMap<String, GeneralAnimator.AnimatedValue>();
    private Interpolator mInterpolator;

    public GeneralAnimator(final Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start(final String identifier, final double sourceValue,
            final double targetValue, final long start, final long duration) {

        AnimatedValue animValue = mValues.get(identifier);

        if (animValue == null) {
            animValue = new AnimatedValue();
        }

        animValue.mSourceValue = sourceValue;
        animValue.mTargetValue = targetValue;
        animValue.mStart = start;
        animValue.mDuration = duration;

        mValues.put(identifier, animValue);
    }

    public double get(final String identifier) {

        AnimatedValue animValue = mValues.get(identifier);

        if (animValue == null) {
            // Unknown keys read as 0 rather than failing.
            return 0f;
        } else {
            long curAnimTime = SystemClock.elapsedRealtime() - animValue.mStart;
            float interpolPercentage = (float) curAnimTime
                    / (float) animValue.mDuration;

            // A start time still in the future gives a negative fraction, which is clamped to 0 so
            // the source value is returned.
            if (interpolPercentage < 0f) {
                interpolPercentage = 0f;
            }
            if (interpolPercentage > 1f) {
                // So we are not animating anymore
                interpolPercentage = 1f;
            }

            float ip = mInterpolator.getInterpolation(interpolPercentage);

            // Linear blend by the interpolated fraction: start 1000, duration 500 and now 1250
            // give 0.5, and with a linear interpolator a source of 10 and a target of 20 yield 5 +
            // 10 = 15.
            double startValue = (1f - ip) * animValue.mSourceValue;
            double endValue = ip * animValue.mTargetValue;

            return startValue + endValue;
        }
    }

    public boolean hasFinished(final String identifier) {
        AnimatedValue animValue = mValues.get(identifier);

        if (animValue == null) {
            return true;
        } else {
            long now = SystemClock.elapsedRealtime();
            // Unknown keys count as finished.
            return (animValue.mStart + animValue.mDuration) <= now;
        }
    }

}
