package com.zentetor.thermalsdk.image;

import java.util.Objects;

class Limits {

    /**
     * These fields are static, so every Limits instance shares them. No Java code here assigns
     * them, so each getter returns whatever is stored, which is null by default.
     */
    private static Range<Double> mAtmosphericTemperature;
    private static Range<Double> mDistance;
    private static Range<Double> mEmissivity;
    private static Range<Double> mExternalOpticsTemperature;
    private static Range<Double> mExternalOpticsTransmission;
    private static Range<Double> mReferenceTemperature;
    private static Range<Double> mReflectedTemperature;
    private static Range<Double> mRelativeHumidity;
    private static Range<Double> mTransmission;

    public Limits() {
    }

    /**
     * Range is an inner class, not a nested static one. Creating one requires an enclosing
     * instance, written as limits.new Range<>(min, max).
     */
    public class Range<T> {
        private T mMinimum;
        private T mMaximum;

        /**
         * Creates a new Range starting from the minimum value to the maximum value.
         *
         * @param minimum Start of the interval
         * @param maximum End of the interval
         */
        public Range(T minimum, T maximum) {
            // No ordering is enforced here, so min may be greater than max. The setters below do
            // not enforce it either.
            this.mMinimum = minimum;
            this.mMaximum = maximum;
        }

        /**
         * Not implemented; always returns false.
         *
         * @param next range
         * @return false
         */
        public boolean containsRange(Range<T> next) {
            return false;
        }

        /**
         * Not implemented; always returns false.
         *
         * @param value value
         * @return false
         */
        public boolean containsValue(T value) {
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any Range matches, whatever its type parameter or enclosing Limits instance. Only
            // the minimum and maximum take part in equality.
            if (!(o instanceof Range)) {
                return false;
            }
            Range<?> that = (Range<?>) o;
            return Objects.equals(mMinimum, that.mMinimum) &&
                    Objects.equals(mMaximum, that.mMaximum);
        }

        /**
         * Gets the mMaximum
         *
         * @return mMaximum value
         */
        public T getMaximum() {
            return mMaximum;
        }

        /**
         * Gets the mMinimum
         *
         * @return mMinimum value
         */
        public T getMinimum() {
            return mMinimum;
        }

        @Override
        public int hashCode() {
            // Hashes the same two values that equals compares, so ranges that are equal also have
            // equal hashes.
            return Objects.hash(mMinimum, mMaximum);
        }

        /**
         * Not implemented; always returns false.
         *
         * @param next range
         * @return false
         */
        public boolean isInsideRange(Range<T> next) {
            return false;
        }

        /**
         * Not implemented; always returns false.
         *
         * @return false
         */
        public boolean isValid() {
            return false;
        }

        /**
         * Sets the mMaximum value.
         *
         * @param max value
         */
        public void setMaximum(T max) {
            mMaximum = max;
        }

        /**
         * Sets the mMinimum value.
         *
         * @param min value
         */
        public void setMinimum(T min) {
            mMinimum = min;
        }

        @Override
        public String toString() {
            // Calls getClass on the minimum, so a range with a null minimum throws
            // NullPointerException here.
            return "Range<" + mMinimum.getClass().getSimpleName() + ">: from=" +
                    mMinimum + ", to=" + mMaximum;
        }
    }

    /**
     * Gets the atmospheric temperatures mRange.
     *
     * @return Range
     */
    public static Range<Double> getAtmosphericTemperature() {
        return mAtmosphericTemperature;
    }

    /**
     * Gets the distance between the mCamera and the object.
     *
     * @return distance mRange.
     */
    public static Range<Double> getDistance() {
        return mDistance;
    }

    /**
     * Gets the emissivity mRange.
     *
     * @return Range
     */
    public static Range<Double> getEmissivity() {
        return mEmissivity;
    }

    /**
     * Gets the external optics temperatures mRange.
     *
     * @return Range.
     */
    public static Range<Double> getExternalOpticsTemperature() {
        return mExternalOpticsTemperature;
    }

    /**
     * Gets transmission for external optics transmission mRange.
     *
     * @return Range.
     */
    public static Range<Double> getExternalOpticsTransmission() {
        return mExternalOpticsTransmission;
    }

    /**
     * Gets the environment reference temperature mRange.
     *
     * @return Range.
     */
    public static Range<Double> getReferenceTemperature() {
        return mReferenceTemperature;
    }

    /**
     * Gets reflected temperature mRange.
     *
     * @return Range.
     */
    public static Range<Double> getReflectedTemperature() {
        return mReflectedTemperature;
    }

    /**
     * Gets the relative humidities mRange.
     *
     * @return Range.
     */
    public static Range<Double> getRelativeHumidity() {
        return mRelativeHumidity;
    }

    /**
     * Gets the transmission mRange.
     *
     * @return Range.
     */
    public static Range<Double> getTransmission() {
        return mTransmission;
    }
}
