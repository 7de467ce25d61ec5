/*
 * Defines the common base of isotherms, whose blending mode and color are read from native code,
 * plus a Builder that checks settings for one IsothermType. Builder.build turns the collected
 * values into an IsothermHolder that keeps only the fields relevant to that type.
 * IsothermCollection.add then switches on the holder's type and passes those fields to a native
 * add call. The package-private isoId and mThermalImage are what IsothermCollection uses to
 * identify an isotherm and to reject one from another image.
 */
package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.log.ThermalLog;

import org.jetbrains.annotations.Nullable;

/**
 * Prototype for all isotherms for a ThermalImage.
 */
public abstract class Isotherm {
    /**
     * Tag for the warnings Builder.build logs about ignored properties.
     */
    private static final String TAG = "Isotherm";
    /**
     * Internal id for the isotherm used when communicating with native
     */
    int isoId;

    /**
     * Static, so the static nested Builder can log with it without an Isotherm instance.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Each subclass returns its fixed constant; IsothermCollection.add dispatches on the holder's
     * type, not on this method.
     */
    public abstract IsothermType getType();

    /**
     * IsothermCollection.contains and remove compare this by reference with their own image and
     * throw IllegalArgumentException on a mismatch.
     */
    ThermalImage mThermalImage;

    public native BlendingMode getBlendingMode();

    /**
     * May return null, so callers must check before reading the channels.
     */
    @Nullable
    public native CustomColor getCustomColor();

    /**
     * Carries validated settings from Builder.build to IsothermCollection.add; fields that do not
     * apply to the type are null. The private constructor means only code inside Isotherm, in
     * practice build, creates one.
     */
    public static class IsothermHolder {
        IsothermType type;
        ThermalValue cutoff;
        ThermalValue intervalLow;
        ThermalValue intervalHigh;
        /**
         * Boxed Float, so null can mean "not set" and is passed through to native as such.
         */
        Float airHumidity;
        Float airHumidityAlarmLevel;
        ThermalValue atmosphericTemperature;
        ThermalValue indoorAirTemperature;
        ThermalValue outdoorAirTemperature;
        Float insulationFactor;
        BlendingMode blendingMode;
        CustomColor customColor;

        private IsothermHolder(IsothermType type, ThermalValue cutoff, ThermalValue intervalLow, ThermalValue intervalHigh, Float airHumidity, Float airHumidityAlarmLevel, ThermalValue atmosphericTemperature, ThermalValue indoorAirTemperature, ThermalValue outdoorAirTemperature, Float insulationFactor, BlendingMode blendingMode, CustomColor customColor) {
            this.type = type;
            this.cutoff = cutoff;
            this.intervalLow = intervalLow;
            this.intervalHigh = intervalHigh;
            this.airHumidity = airHumidity;
            this.airHumidityAlarmLevel = airHumidityAlarmLevel;
            this.atmosphericTemperature = atmosphericTemperature;
            this.indoorAirTemperature = indoorAirTemperature;
            this.outdoorAirTemperature = outdoorAirTemperature;
            this.insulationFactor = insulationFactor;
            this.blendingMode = blendingMode;
            this.customColor = customColor;
        }
    }

    /**
     * Type and blending mode are fixed when the builder is made; every other property starts as
     * null. Each setter returns this for chaining, and a later call to the same setter overwrites
     * the earlier value.
     */
    public static class Builder {
        private final IsothermType type;
        private final BlendingMode blendingMode;
        private ThermalValue cutoff;
        private ThermalValue intervalLow;
        private ThermalValue intervalHigh;
        private Float airHumidity;
        private Float airHumidityAlarmLevel;
        private ThermalValue atmosphericTemperature;
        private ThermalValue indoorAirTemperature;
        private ThermalValue outdoorAirTemperature;
        private Float insulationFactor;
        private CustomColor customColor;

        /**
         * Neither argument is checked here; a null type passes the color check in build and then
         * matches no branch, ending in the "Unsupported isotherm type" exception.
         */
        public Builder(IsothermType type, BlendingMode blendingMode) {
            this.type = type;
            this.blendingMode = blendingMode;
        }

        /**
         * Used for: HUMIDITY
         */
        public Builder airHumidity(Float airHumidity) {
            this.airHumidity = airHumidity;
            return this;
        }

        /**
         * Used for: HUMIDITY
         */
        public Builder airHumidityAlarmLevel(Float airHumidityAlarmLevel) {
            this.airHumidityAlarmLevel = airHumidityAlarmLevel;
            return this;
        }

        /**
         * Used for: HUMIDITY
         */
        public Builder atmosphericTemperature(ThermalValue atmosphericTemperature) {
            this.atmosphericTemperature = atmosphericTemperature;
            return this;
        }

        /**
         * Creates the isotherm settings based on the properties that have been set.
         *
         * @return holder that can be added using the Isotherm collection for provided thermal image
         */
        public IsothermHolder build() {
            // Checked before any type rule, so a missing color is reported first even when
            // type-specific values are missing too.
            if (customColor == null) {
                throw new IllegalStateException("Isotherm must define a customColor");

            }
            // For ABOVE and BELOW only the cutoff is required; interval bounds get a warning and
            // are dropped, while humidity or insulation values are dropped without a warning.
            if (type == IsothermType.ABOVE || type == IsothermType.BELOW) {
                if (cutoff == null) {
                    throw new IllegalStateException("This type of isotherm requires cutoff value to be set.");
                }
                if (intervalLow != null) {
                    ThermalLog.w(Isotherm.getTag(), "Ignoring property \"intervalLow\" set for isotherm type " + type.name());
                }
                if (intervalHigh != null) {
                    ThermalLog.w(Isotherm.getTag(), "Ignoring property \"intervalHigh\" set for isotherm type " + type.name());
                }
                // Only cutoff, blending mode and color go into the holder.
                return new IsothermHolder(type, cutoff, null, null, null, null, null, null, null, null, blendingMode, customColor);
            }
            if (type == IsothermType.INTERVAL) {
                if (intervalLow == null) {
                    throw new IllegalStateException("This type of isotherm requires intervalLow value to be set.");
                }
                if (intervalHigh == null) {
                    throw new IllegalStateException("This type of isotherm requires intervalHigh value to be set.");
                }
                if (cutoff != null) {
                    ThermalLog.w(Isotherm.getTag(), "Ignoring property \"cutoff\" set for isotherm type " + type.name());
                }
                // Both bounds go through asKelvin before the comparison. For example, low 300 and
                // high 300 give a difference of 0 and are accepted, while low 310 and high 300
                // give -10 and throw.
                double lowTemperature = intervalLow.asKelvin().value;
                double highTemperature = intervalHigh.asKelvin().value;
                if (highTemperature - lowTemperature < 0) {
                    throw new IllegalStateException("High interval value cannot be smaller than low interval value.");
                }
                return new IsothermHolder(type, null, intervalLow, intervalHigh, null, null, null, null, null, null, blendingMode, customColor);
            }
            // All three humidity values are optional; a null one skips its range check and reaches
            // native as null.
            if (type == IsothermType.HUMIDITY) {
                if (airHumidity != null) {
                    // Bounds are inclusive: 0 and 100 pass, while -0.5 or 100.5 throw.
                    if (airHumidity < 0) {
                        throw new IllegalStateException("Air humidity can't be below 0.0");
                    } else if (airHumidity > 100) {
                        throw new IllegalStateException("Air humidity can't be above 100.0");
                    }
                }

                if (airHumidityAlarmLevel != null) {
                    if (airHumidityAlarmLevel < 0) {
                        throw new IllegalStateException("Air humidity alarm level can't be below 0.0");
                    } else if (airHumidityAlarmLevel > 100) {
                        throw new IllegalStateException("Air humidity alarm level can't be above 100.0");
                    }
                }
                // Only the humidity values and the atmospheric temperature are kept; cutoff and
                // interval values set on the builder are silently dropped.
                return new IsothermHolder(type, null, null, null, airHumidity, airHumidityAlarmLevel, atmosphericTemperature, null, null, null, blendingMode, customColor);
            }
            // Only insulationFactor is range-checked, inclusively from 0 to 100; indoor and
            // outdoor temperatures may be null and are not compared with each other.
            if (type == IsothermType.INSULATION) {
                if (insulationFactor != null) {
                    if (insulationFactor < 0) {
                        throw new IllegalStateException("Insulation factor can't be below 0.0");
                    } else if (insulationFactor > 100) {
                        throw new IllegalStateException("Insulation factor can't be above 100.0");
                    }
                }
                return new IsothermHolder(type, null, null, null, null, null, null, indoorAirTemperature, outdoorAirTemperature, insulationFactor, blendingMode, customColor);
            }
            // IsothermType has five constants, all handled above, so with the current enum only a
            // null type reaches this line.
            throw new IllegalStateException("Unsupported isotherm type");
        }

        /**
         * @param customColor mandatory, defines the main Isotherm color.
         * @return this builder
         */
        public Builder customColor(CustomColor customColor) {
            // No null check here; a missing color is caught later, when build runs.
            this.customColor = customColor;
            return this;
        }

        /**
         * Required for: ABOVE, BELOW
         */
        public Builder cutoff(ThermalValue cutoff) {
            // Stored only; whether it is required or ignored depends on the type and is decided in
            // build.
            this.cutoff = cutoff;
            return this;
        }


        /**
         * Used for: INSULATION
         */
        public Builder indoorAirTemperature(ThermalValue indoorAirTemperature) {
            this.indoorAirTemperature = indoorAirTemperature;
            return this;
        }

        /**
         * Used for: INSULATION
         */
        public Builder insulationFactor(Float insulationFactor) {
            // Range validation is deferred to build, and only for the INSULATION type.
            this.insulationFactor = insulationFactor;
            return this;
        }

        /**
         * Required for: INTERVAL
         */
        public Builder intervalHigh(ThermalValue intervalHigh) {
            // The ordering against intervalLow is checked in build, not here, so the two bounds
            // can be set in either order.
            this.intervalHigh = intervalHigh;
            return this;
        }

        /**
         * Required for: INTERVAL
         */
        public Builder intervalLow(ThermalValue intervalLow) {
            this.intervalLow = intervalLow;
            return this;
        }

        /**
         * Used for: INSULATION
         */
        public Builder outdoorAirTemperature(ThermalValue outdoorAirTemperature) {
            this.outdoorAirTemperature = outdoorAirTemperature;
            return this;
        }
    }
}
