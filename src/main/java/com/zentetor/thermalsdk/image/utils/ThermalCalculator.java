/*
 * Groups thermal helpers that convert between signal, temperature and emissivity values; three are
 * static, and calculateEmissivity alone needs an instance.
 */
package com.zentetor.thermalsdk.image.utils;

import com.zentetor.thermalsdk.image.TemperatureUnit;

/**
 * Package-private, so only classes in com.zentetor.thermalsdk.image.utils can reach it, even though
 * its members are public.
 */
class ThermalCalculator {


    public static double getValueFromSignal(int signal32BitMillidegreeK) {
        return 0.0;
    }

    /**
     * An instance is needed only for calculateEmissivity, the single non-static method.
     */
    public ThermalCalculator() {
    }

    public double calculateEmissivity(TemperatureUnit tempUnit, double humidity,
                                      double distance,
                                      double atmosphericTemperature,
                                      double extOpticsTransmission) {
        return 0.0;
    }

    public static double getValueFromEmissivity(TemperatureUnit tempUnit,
                                                double temperature,
                                                double emissivity) {
        return 0.0;
    }

    /**
     * Shares the parameter list of getValueFromEmissivity, so swapping the two calls still
     * compiles.
     */
    public static double getEmissivityFromValue(TemperatureUnit tempUnit,
                                                double temperature,
                                                double emissivity) {
        return 0;
    }
}
