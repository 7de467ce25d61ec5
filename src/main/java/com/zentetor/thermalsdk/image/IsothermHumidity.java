package com.zentetor.thermalsdk.image;

/**
 * Isotherm is defined by humidity parameters.
 * Colours for IsothermHumidity are set on an isotherm basis, not on an image basis. Each Isotherm
 * manages its own custom colours internally, and allows for ThermalImage to store multiple isotherms
 * with different custom colours inside.
 */
public class IsothermHumidity extends Isotherm {

    /**
     * Gets the humidity of the surrounding air.
     *
     * @return The humidity of the surrounding air within range: 0=dry, 100=saturated.
     */
    public native float getAirHumidity();

    /**
     * Gets the isotherm air humidity threshold.
     *
     * @return The isotherm air humidity threshold.
     */
    public native float getAirHumidityAlarmLevel();

    /**
     * Gets the atmospheric temperature.
     *
     * @return Atmospheric temperature.
     */
    public native ThermalValue getAtmosphericTemperature();

    /**
     * Gets the dew point temperature.
     *
     * @return The dew point temperature when the specified atmospheric temperature and atmospheric
     * humidity are given.
     */
    public native ThermalValue getDewPointTemperature();

    /**
     * Gets the threshold temperature.
     *
     * @return The threshold temperature calculated from the given atmospheric temperature and humidity.
     */
    public native ThermalValue getThresholdTemperature();

    /**
     * Must return HUMIDITY, because Isotherm.toString casts to IsothermHumidity based on this
     * value. It then prints the threshold, atmospheric and dew point temperatures in Celsius,
     * followed by the raw humidity and alarm level. Setting humidity through the builder is
     * range-checked to 0 to 100 in Java, but the setters here are native and do no Java-side
     * check.
     */
    @Override
    public IsothermType getType() {
        return IsothermType.HUMIDITY;
    }

    /**
     * Sets the air humidity alarm level parameter for the isotherm.
     *
     * @param airHumidityAlarmLevel The air humidity alarm level. Must be within range 0 to 100.
     */
    public native void setAirHumidityAlarmLevel(float airHumidityAlarmLevel);

    /**
     * Sets the atmospheric temperature parameter for the isotherm.
     *
     * @param airTemperature The atmospheric temperature to set.
     */
    public native void setAtmosphericTemperature(ThermalValue airTemperature);

    /**
     * Sets the air humidity parameter for the isotherm.
     *
     * @param airHumidity The air humidity. Must be within range 0 to 100.
     */
    public native void setAirHumidity(float airHumidity);

}
