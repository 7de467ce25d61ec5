/*
 * Converts measurement values to and from SI base units. getSiValue scales a number by the leading
 * character of a metric prefix. Each nested enum implements UnitInterface, and one constant per
 * enum (except humidity) is the SI base. That base constant uses the enum-level identity
 * conversions, while the other constants override getSiValue and getValue with their own formulas.
 * getUnitByName maps a unit symbol back to a constant of the same enum.
 */
package com.zentetor.thermalsdk.image.utils;

/**
 * Collection of helper functions and data structures to help with unit conversion and handling.
 */
public class UnitsConverter {

    /**
     * Only the first character of siPrefix decides the scale, so "k" and "km" both multiply by
     * 1E3. For example, getSiValue(2.5, "k") gives 2500.0 and getSiValue(2.5, "m") gives 0.0025.
     */
    public static double getSiValue(double value, String siPrefix) {
        if (siPrefix.startsWith("T")) {
            value *= 1E12;
        } else if (siPrefix.startsWith("G")) {
            value *= 1E9;
        } else if (siPrefix.startsWith("M")) {
            value *= 1E6;
        } else if (siPrefix.startsWith("k")) {
            value *= 1E3;
        } else if (siPrefix.startsWith("p")) {
            value /= 1E12;
        } else if (siPrefix.startsWith("n")) {
            value /= 1E9;
        } else if (siPrefix.startsWith("\u00b5")) {
            value /= 1E6;
        } else if (siPrefix.startsWith("m")) {
            value /= 1E3;
        }
        // An empty or unrecognised prefix falls through every branch, so the value comes back
        // unscaled. Matching is case-sensitive, so "M" means 1E6 and "m" means 1E-3.
        return value;
    }

    // Case-insensitive comparison; a null source never matches.
    private static boolean compareUnits(String src, String other) {
        return src != null && src.equalsIgnoreCase(other);
    }

    /**
     * ordinal() has the same signature as Enum.ordinal, so every implementing enum satisfies it
     * without writing a body.
     */
    public interface UnitInterface {
        String getUnit();

        UnitInterface getUnitByName(String name);

        double getSiValue(double value);

        int ordinal();

        double getValue(double siValue);
    }

    /**
     * KELVIN is the SI base and uses the identity methods at the end of the enum. CELSIUS and
     * FAHRENHEIGHT override both directions.
     */
    public enum TemperatureUnit implements UnitInterface {
        KELVIN("K"),
        CELSIUS("C") {
            @Override
            public double getSiValue(double value) {
                return value + 273.15;
            }

            @Override
            public double getValue(double siValue) {
                return siValue - 273.15;
            }

        },
        FAHRENHEIGHT("F") {
            @Override
            public double getSiValue(double value) {
                // For example, 212 F gives (212 - 32) * 5 / 9 + 273.15 = 373.15 K.
                return ((value - 32) * 5 / 9 + 273.15);
            }

            @Override
            public double getValue(double siValue) {
                // This is the inverse of the formula above: 373.15 * 9 / 5 - 459.67 = 212.
                return siValue * 9 / 5 - 459.67;
            }
        };

        private final String mUnit;

        TemperatureUnit(String unit) {
            mUnit = unit;
        }

        @Override
        public String getUnit() {
            return mUnit;
        }

        @Override
        public UnitInterface getUnitByName(String name) {
            // The method searches all constants, so the constant it is called on does not matter.
            // The match ignores case, so "c" returns CELSIUS. It returns null when nothing
            // matches, including for a null name, because equalsIgnoreCase(null) is false.
            for (TemperatureUnit u : TemperatureUnit.values()) {
                if (compareUnits(u.mUnit, name)) {
                    return u;
                }
            }
            return null;
        }

        @Override
        public double getSiValue(double value) {
            return value;
        }

        @Override
        public double getValue(double siValue) {
            return siValue;
        }
    }

    public enum PressureUnit implements UnitInterface {
        PASCAL("Pa"),
        BAR("Bar") {
            @Override
            public double getSiValue(double value) {
                // Dividing by 1.0E-5 is the same as multiplying by 100000, so 2 bar gives 200000
                // Pa.
                return value / 1.0E-5;
            }

            @Override
            public double getValue(double siValue) {
                return siValue * 1.0E-5;
            }

        };

        private final String mUnit;

        PressureUnit(String unit) {
            mUnit = unit;
        }

        @Override
        public String getUnit() {
            return mUnit;
        }

        @Override
        public UnitInterface getUnitByName(String name) {
            for (PressureUnit u : PressureUnit.values()) {
                if (compareUnits(u.mUnit, name)) {
                    return u;
                }
            }
            return null;
        }

        @Override
        public double getSiValue(double value) {
            return value;
        }

        @Override
        public double getValue(double siValue) {
            return siValue;
        }
    }

    /**
     * Both constants override the conversions, and their SI value is a dimensionless mass ratio.
     * For example, 8 g/kg gives 0.008, and 70 GPP gives 0.01 because a pound holds 7000 grains.
     */
    public enum HumidityUnit implements UnitInterface {
        GRAMS_PER_KILOGRAM("g/kg") {
            @Override
            public double getSiValue(double value) {
                return value / 1000;
            }

            @Override
            public double getValue(double siValue) {
                return siValue * 1000;
            }
        },
        GRAINS_PER_POUND("GPP") {
            @Override
            public double getSiValue(double value) {
                return value / 7000;
            }

            @Override
            public double getValue(double siValue) {
                return siValue * 7000;
            }
        };

        private final String mUnit;

        HumidityUnit(String unit) {
            mUnit = unit;
        }

        @Override
        public String getUnit() {
            return mUnit;
        }

        @Override
        public UnitInterface getUnitByName(String name) {
            for (HumidityUnit u : HumidityUnit.values()) {
                if (compareUnits(u.mUnit, name)) {
                    return u;
                }
            }
            return null;
        }

        @Override
        public double getSiValue(double value) {
            return value;
        }

        @Override
        public double getValue(double siValue) {
            return siValue;
        }
    }

    public enum MassUnit implements UnitInterface {
        KILOGRAMS("kg"),
        POUNDS("lbs") {
            @Override
            public double getSiValue(double value) {
                // For example, 10 lbs / 2.20462 is about 4.536 kg, and getValue multiplies by the
                // same factor to go back.
                return value / 2.20462;
            }

            @Override
            public double getValue(double siValue) {
                return siValue * 2.20462;
            }
        };

        private final String mUnit;

        MassUnit(String unit) {
            mUnit = unit;
        }

        @Override
        public String getUnit() {
            return mUnit;
        }

        @Override
        public UnitInterface getUnitByName(String name) {
            for (MassUnit u : MassUnit.values()) {
                if (compareUnits(u.mUnit, name)) {
                    return u;
                }
            }
            return null;
        }

        @Override
        public double getSiValue(double value) {
            return value;
        }

        @Override
        public double getValue(double siValue) {
            return siValue;
        }
    }

    public enum DistanceUnit implements UnitInterface {
        METERS("m"),
        FEET("ft") {
            @Override
            public double getSiValue(double value) {
                // For example, 10 ft / 3.28084 is about 3.048 m, and getValue multiplies by the
                // same factor to go back.
                return value / 3.28084;
            }

            @Override
            public double getValue(double siValue) {
                return siValue * 3.28084;
            }
        };

        private final String mUnit;

        DistanceUnit(String unit) {
            mUnit = unit;
        }

        @Override
        public String getUnit() {
            return mUnit;
        }

        @Override
        public UnitInterface getUnitByName(String name) {
            for (DistanceUnit u : DistanceUnit.values()) {
                if (compareUnits(u.mUnit, name)) {
                    return u;
                }
            }
            return null;
        }

        @Override
        public double getSiValue(double value) {
            return value;
        }

        @Override
        public double getValue(double siValue) {
            return siValue;
        }
    }
}
