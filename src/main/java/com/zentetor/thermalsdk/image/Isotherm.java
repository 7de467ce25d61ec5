package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.log.ThermalLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Isotherm object. Can subjected to different types. See each inherited class for specific functions
 * and fields. For general purposes don't use constructors of this class (they will be called implicitly).
 * Instead, use methods of class IsothermCollection to work with isotherms. This class can be used for
 * building isotherm's parameters which will briefly represent the state of an isotherm. See IsothermHolder
 * for more information.
 */
@SuppressWarnings({"unused"})
public abstract class Isotherm {
    // Log tag for Builder's warnings, which reach it through getTag().
    private static final String TAG = "Isotherm";

    /**
     * Gets the log tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Implemented in sub-classes. Determines the type of this isotherm object.
     *
     * @return Type of the isotherm.
     */
    public abstract IsothermType getType();

    /**
     * Identification of an instance.
     */
    int isoId;

    /**
     * Thermal image containing this isotherm.
     */
    ThermalImage mThermalImage;

    /**
     * Gets the current blending mode.
     *
     * @return Blending mode type.
     */
    public native BlendingMode getBlendingMode();

    /**
     * Gets the custom color, if previously set, by the isotherm parameters.
     *
     * @return The custom colors.
     */
    @Nullable
    public native CustomColor getCustomColor();

    // Output is "{TYPE, fields..., blendingMode=..., customColor=...}". Temperatures are printed
    // in Celsius whatever unit they were set in, and every getter below calls into native code.
    @NotNull
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("{");
        stringBuilder.append(getType().name());

        // The cast depends on getType() matching the subclass. A subclass that reported another
        // type's value would throw ClassCastException here.
        if (getType() == IsothermType.ABOVE) {
            IsothermAbove isotherm = (IsothermAbove) this;
            stringBuilder
                    .append(", threshold=")
                    .append(isotherm
                            .getThreshold()
                            .asCelsius());
        } else if (getType() == IsothermType.BELOW) {
            IsothermBelow isotherm = (IsothermBelow) this;
            stringBuilder
                    .append(", threshold=")
                    .append(isotherm
                            .getThreshold()
                            .asCelsius());
        } else if (getType() == IsothermType.INTERVAL) {
            IsothermInterval isotherm = (IsothermInterval) this;
            stringBuilder
                    .append(", min=")
                    .append(isotherm
                            .getMin()
                            .asCelsius());
            stringBuilder
                    .append(", max=")
                    .append(isotherm
                            .getMax()
                            .asCelsius());
        } else if (getType() == IsothermType.HUMIDITY) {
            IsothermHumidity isotherm = (IsothermHumidity) this;
            stringBuilder
                    .append(", thresholdTemperature=")
                    .append(isotherm
                            .getThresholdTemperature()
                            .asCelsius());
            stringBuilder
                    .append(", atmosphericTemperature=")
                    .append(isotherm
                            .getAtmosphericTemperature()
                            .asCelsius());
            stringBuilder
                    .append(", dewPointTemperature=")
                    .append(isotherm
                            .getDewPointTemperature()
                            .asCelsius());
            // Air humidity and its alarm level are plain floats in the 0 to 100 range, so they are
            // printed as they are, without a unit conversion.
            stringBuilder
                    .append(", airHumidity=")
                    .append(isotherm
                            .getAirHumidity());
            stringBuilder
                    .append(", airHumidityAlarmLevel=")
                    .append(isotherm
                            .getAirHumidityAlarmLevel());
        } else if (getType() == IsothermType.INSULATION) {
            IsothermInsulation isotherm = (IsothermInsulation) this;
            stringBuilder
                    .append(", insulationTemperature=")
                    .append(isotherm
                            .getInsulationTemperature()
                            .asCelsius());
            stringBuilder
                    .append(", indoorAirTemperature=")
                    .append(isotherm
                            .getIndoorAirTemperature()
                            .asCelsius());
            stringBuilder
                    .append(", outdoorAirTemperature=")
                    .append(isotherm
                            .getOutdoorAirTemperature()
                            .asCelsius());
            // The insulation factor is a plain float and is printed without conversion.
            stringBuilder
                    .append(", insulationFactor=")
                    .append(isotherm
                            .getInsulationFactor());
        }

        // These two fields are appended for every type, including any type that matched none of
        // the branches above.
        stringBuilder.append(", blendingMode=").append(getBlendingMode());
        // getCustomColor is nullable. A missing color prints as "null" and does not throw.
        stringBuilder.append(", customColor=").append(getCustomColor());

        stringBuilder.append('}');

        return stringBuilder.toString();
    }

    /**
     * This is a helper class which will be able to hold short-lived parameters of an isotherm. Instances
     * of this class will be consumed into add() method calls of IsothermCollection.
     * It can only be used for building (setting) an isotherm object to get added to collection. Fields
     * of actual isotherms should be read from their actual returned objects.
     * This is the only buildable type of object, an instance of Isotherm is NOT complete, and cannot be
     * modified by using Builder objects. Use actual isotherm objects for that.
     */
    public static class IsothermHolder {
        /**
         * The fields are package-private so IsothermCollection.add can read them directly. Fields
         * that do not belong to the type stay null when the holder comes from Builder.build.
         */
        IsothermType type;
        ThermalValue cutoff;
        ThermalValue intervalLow;
        ThermalValue intervalHigh;
        Float airHumidity;
        Float airHumidityAlarmLevel;
        ThermalValue atmosphericTemperature;
        ThermalValue indoorAirTemperature;
        ThermalValue outdoorAirTemperature;
        Float insulationFactor;
        BlendingMode blendingMode;
        CustomColor customColor;

        /**
         * Only the public overload reaches this constructor. The trailing int parameter is the
         * only thing that keeps the two signatures apart.
         */
        private IsothermHolder(IsothermType type, ThermalValue cutoff, ThermalValue intervalLow, ThermalValue
                intervalHigh, Float airHumidity, Float airHumidityAlarmLevel, ThermalValue atmosphericTemperature,
                               ThermalValue indoorAirTemperature, ThermalValue outdoorAirTemperature, Float
                                       insulationFactor, BlendingMode blendingMode, CustomColor customColor) {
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

        /**
         * Public constructor delegating to the private one.
         *
         * @param type                    the isotherm type
         * @param cutoff                  the isotherm cutoff value
         * @param intervalLow             the isotherm interval low value
         * @param intervalHigh            the isotherm interval high value
         * @param airHumidity             the isotherm air humidity value
         * @param airHumidityAlarmLevel   the isotherm air humidity alarm level
         * @param atmosphericTemperature  the isotherm atmospheric temperature
         * @param indoorAirTemperature    the isotherm indoor air temperature
         * @param outdoorAirTemperature   the isotherm outdoor air temperature
         * @param insulationFactor        the isotherm insulation factor
         * @param blendingMode            the isotherm type of blending mode
         * @param customColor             the isotherm custom colors
         * @param placeholder             dummy variable
         */
        @SuppressWarnings("unused")
        public IsothermHolder(IsothermType type, ThermalValue cutoff, ThermalValue intervalLow, ThermalValue
                intervalHigh, Float airHumidity, Float airHumidityAlarmLevel, ThermalValue atmosphericTemperature,
                              ThermalValue indoorAirTemperature, ThermalValue outdoorAirTemperature, Float
                                      insulationFactor,
                              BlendingMode blendingMode, CustomColor customColor, int placeholder) {
            // placeholder is ignored. Builder.build always passes 0 for it.
            this(type, cutoff, intervalLow, intervalHigh, airHumidity, airHumidityAlarmLevel,
                    atmosphericTemperature, indoorAirTemperature, outdoorAirTemperature, insulationFactor,
                    blendingMode, customColor);
        }
    }

    /**
     * Describes multiple and different fields for isotherms.
     * Check IsothermType for detailed information on what type of isotherm objects should have
     * what properties set.
     */
    public static class Builder {
        /**
         * Type and blending mode are fixed when the builder is constructed. Every other field
         * stays null until its setter is called, and build decides which of them are required.
         */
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
         * Constructor.
         *
         * @param type         Type of isotherm.
         * @param blendingMode Blending mode of isotherm.
         */
        public Builder(IsothermType type, BlendingMode blendingMode) {
            this.type = type;
            this.blendingMode = blendingMode;
        }

        /**
         * Sets the air humidity.
         *
         * @param airHumidity Air humidity. Should be within 0 and 100.
         *
         * @return Reference to this object.
         */
        public Builder airHumidity(Float airHumidity) {
            this.airHumidity = airHumidity;
            return this;
        }

        /**
         * Sets the air humidity alarm level.
         *
         * @param airHumidityAlarmLevel Air humidity alarm level. Should be within 0 and 100.
         *
         * @return Reference to this object.
         */
        public Builder airHumidityAlarmLevel(Float airHumidityAlarmLevel) {
            this.airHumidityAlarmLevel = airHumidityAlarmLevel;
            return this;
        }

        /**
         * Sets the atmospheric temperature.
         *
         * @param atmosphericTemperature Atmospheric temperature.
         *
         * @return Reference to this object.
         */
        public Builder atmosphericTemperature(ThermalValue atmosphericTemperature) {
            this.atmosphericTemperature = atmosphericTemperature;
            return this;
        }

        /**
         * Create an IsothermHolder instance.
         *
         * @return temporary holder object for add() method calls of IsothermCollection
         */
        public IsothermHolder build() {
            // The custom color is checked before the type, so a missing color is reported even
            // when the type is unsupported or null.
            if (customColor == null) {
                throw new IllegalStateException("Isotherm must define a customColor");
            }
            // ABOVE and BELOW share one threshold, cutoff, and are validated the same way.
            if (type == IsothermType.ABOVE || type == IsothermType.BELOW) {
                if (cutoff == null) {
                    throw new IllegalStateException("This type of isotherm requires cutoff value to be set.");
                }

                // Interval values set on a threshold isotherm only produce a warning and are
                // dropped from the holder. Stray humidity or insulation fields are dropped without
                // any warning.
                if (intervalLow != null) {
                    ThermalLog.w(getTag(), "Ignoring property \"intervalLow\" set for isotherm type " + type
                            .name());
                }
                if (intervalHigh != null) {
                    ThermalLog.w(getTag(), "Ignoring property \"intervalHigh\" set for isotherm type " +
                            type.name());
                }

                // Only cutoff, blending mode and color are carried over. The final 0 fills the
                // ignored placeholder parameter.
                return new IsothermHolder(type, cutoff, null, null, null, null,
                        null, null, null, null, blendingMode, customColor, 0);
            }

            if (type == IsothermType.INTERVAL) {
                if (intervalLow == null) {
                    throw new IllegalStateException("This type of isotherm requires intervalLow value to be set.");
                }

                if (intervalHigh == null) {
                    throw new IllegalStateException("This type of isotherm requires intervalHigh value to be set.");
                }

                // A cutoff set on an interval isotherm is warned about and then dropped.
                if (cutoff != null) {
                    ThermalLog.w(getTag(), "Ignoring property \"cutoff\" set for isotherm type " + type.name());
                }

                // Both ends are converted to Kelvin so they are compared on one scale even when
                // they were given in different units. For example, a low of 20 °C is 293.15 K, so
                // a high of 300 K is accepted.
                final double low = intervalLow.asKelvin().value;
                final double high = intervalHigh.asKelvin().value;

                // An equal low and high gives a difference of 0 and is accepted, so a zero-width
                // interval is allowed.
                if (high - low < 0) {
                    throw new IllegalStateException("High interval value cannot be smaller than low interval value.");
                }

                return new IsothermHolder(type, null, intervalLow, intervalHigh,
                        null, null, null, null, null, null, blendingMode, customColor, 0);
            }

            // Each range check runs only when the value is set. Both bounds are inclusive, so 0.0
            // and 100.0 pass. A value that was never set goes into the holder as null.
            if (type == IsothermType.HUMIDITY) {
                if (airHumidity != null && airHumidity < 0.0) {
                    throw new IllegalStateException("Air humidity can't be below 0.0");
                }
                if (airHumidity != null && airHumidity > 100.0) {
                    throw new IllegalStateException("Air humidity can't be above 100.0");
                }
                if (airHumidityAlarmLevel != null && airHumidityAlarmLevel < 0.0) {
                    throw new IllegalStateException("Air humidity alarm level can't be below 0.0");
                }
                if (airHumidityAlarmLevel != null && airHumidityAlarmLevel > 100.0) {
                    throw new IllegalStateException("Air humidity alarm level can't be above 100.0");
                }

                // The atmospheric temperature is passed through without any check.
                return new IsothermHolder(type, null, null, null, airHumidity,
                        airHumidityAlarmLevel, atmosphericTemperature, null, null, null, blendingMode, customColor, 0);
            }

            // The insulation factor is limited to 0 to 100 inclusive when set. The indoor and
            // outdoor temperatures are not checked.
            if (type == IsothermType.INSULATION) {
                if (insulationFactor != null && insulationFactor < 0.0) {
                    throw new IllegalStateException("Insulation factor can't be below 0.0");
                }
                if (insulationFactor != null && insulationFactor > 100.0) {
                    throw new IllegalStateException("Insulation factor can't be above 100.0");
                }

                return new IsothermHolder(type, null, null, null,
                        null, null, null, indoorAirTemperature, outdoorAirTemperature, insulationFactor, blendingMode,
                        customColor, 0);
            }

            // Reached by any type that has no branch above, including a null type, because every
            // == comparison is then false.
            throw new IllegalStateException("Unsupported isotherm type");

        }

        /**
         * Sets the custom color.
         *
         * @param customColor Custom color.
         *
         * @return Reference to this object.
         */
        public Builder customColor(CustomColor customColor) {
            this.customColor = customColor;
            return this;
        }

        /**
         * Sets the cutoff value.
         *
         * @param cutoff Isotherm threshold value.
         *
         * @return Reference to this object.
         */
        public Builder cutoff(ThermalValue cutoff) {
            this.cutoff = cutoff;
            return this;
        }

        /**
         * Sets the indoor air temperature.
         *
         * @param indoorAirTemperature Indoor air temperature.
         *
         * @return Reference to this object.
         */
        public Builder indoorAirTemperature(ThermalValue indoorAirTemperature) {
            this.indoorAirTemperature = indoorAirTemperature;
            return this;
        }

        /**
         * Sets the insulation factor.
         *
         * @param insulationFactor Insulation factor.
         *
         * @return Reference to this object.
         */
        public Builder insulationFactor(Float insulationFactor) {
            this.insulationFactor = insulationFactor;
            return this;
        }

        /**
         * Sets the interval high value.
         *
         * @param intervalHigh Interval high value.
         *
         * @return Reference to this object.
         */
        public Builder intervalHigh(ThermalValue intervalHigh) {
            this.intervalHigh = intervalHigh;
            return this;
        }

        /**
         * Sets the interval low value.
         *
         * @param intervalLow Interval low value.
         *
         * @return Reference to this object.
         */
        public Builder intervalLow(ThermalValue intervalLow) {
            this.intervalLow = intervalLow;
            return this;
        }

        /**
         * Sets the outdoor air temperature.
         *
         * @param outdoorAirTemperature Outdoor air temperature.
         *
         * @return Reference to this object.
         */
        public Builder outdoorAirTemperature(ThermalValue outdoorAirTemperature) {
            this.outdoorAirTemperature = outdoorAirTemperature;
            return this;
        }
    }
}
