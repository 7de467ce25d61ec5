/*
 * Holds the fixed parameters of one gas quantification: ambient and threshold temperatures, gas
 * name, leak type, wind speed, distance and an emissive flag. All fields are public and final, and
 * the only constructor is private, so no other class can build an instance through it.
 */
package com.zentetor.thermalsdk.image.quantification;

import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalValue;

public class GasQuantificationInput {
    public final ThermalValue ambientTemperature;
    public final String gas;
    public final GasLeakType leakType;
    public final WindSpeed windSpeed;

    /**
     * Distance from leak.
     */
    public final int distance;
    public final ThermalValue thresholdDeltaTemperature;
    public final boolean emissive;


    /**
     * Both temperature doubles are read as kelvin; for example 293.15 becomes ThermalValue(293.15,
     * KELVIN). The other arguments are stored unchanged, null included.
     */
    private GasQuantificationInput(double ambientTemperature, String gas, GasLeakType leakType, WindSpeed windSpeed, int distance, double thresholdDeltaTemperature, boolean emissive) {
        this.ambientTemperature = new ThermalValue(ambientTemperature, TemperatureUnit.KELVIN);
        this.gas = gas;
        this.leakType = leakType;
        this.windSpeed = windSpeed;
        this.distance = distance;
        this.thresholdDeltaTemperature = new ThermalValue(thresholdDeltaTemperature, TemperatureUnit.KELVIN);
        this.emissive = emissive;
    }

    @Override
    public String toString() {
        return "GasQuantificationInput{" +
                "ambientTemperature=" + ambientTemperature +
                ", gas='" + gas + '\'' +
                ", leakType=" + leakType +
                ", windSpeed=" + windSpeed +
                ", distance=" + distance +
                ", thresholdDeltaTemperature=" + thresholdDeltaTemperature +
                ", emissive=" + emissive +
                '}';
    }
}
