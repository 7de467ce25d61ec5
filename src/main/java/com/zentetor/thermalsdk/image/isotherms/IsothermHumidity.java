/*
 * Gives access to a HUMIDITY isotherm whose values live in native code: air humidity, alarm level
 * and atmospheric temperature can be read and written, while the threshold and dew point
 * temperatures only have getters. These setters run no Java-side 0 to 100 check, unlike
 * Builder.build.
 */
package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Isotherm based on air humidity, alarm level and atmospheric temperature.
 */
public class IsothermHumidity extends Isotherm {

    @Override
    public IsothermType getType() {
        return IsothermType.HUMIDITY;
    }

    public native float getAirHumidity();

    public native void setAirHumidity(float airHumidity);

    public native float getAirHumidityAlarmLevel();

    public native void setAirHumidityAlarmLevel(float airHumidityAlarmLevel);

    public native void setAtmosphericTemperature(ThermalValue value);

    public native ThermalValue getAtmosphericTemperature();

    public native ThermalValue getThresholdTemperature();

    public native ThermalValue getDewPointTemperature();
}
