package com.zentetor.thermalsdk.image;

/**
 * Temperature units
 */
public enum TemperatureUnit
{
    /**
     * The Celsius scale, in degrees
     */
    CELSIUS,
    /**
     * The Fahrenheit scale, in degrees
     */
    FAHRENHEIT,
    /**
     * The Kelvin scale
     */
    KELVIN
}
