/*
 * Keeps the settings of a humidity alarm over one measurement rectangle in plain fields, each with
 * a getter and setter, and inherits the name and ISO flags from Alarm. The setters store values
 * exactly as given with no range check, so a negative humidity or one above 100 is accepted.
 */
package com.zentetor.thermalsdk.image.alarms;

import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;

/**
 * Humidity alarm for an area of the image.
 */
class HumidityAlarm extends Alarm {

    /**
     * Null until setMeasurementRectangle runs; the getter then hands back the same reference that
     * was passed in.
     */
    private MeasurementRectangle measurementRectangle;
    /**
     * The four double fields start at 0.0 until their setters are called.
     */
    private double IsoCoverageThreshold;
    private double RelativeHumidityAlarmLevel;
    private double AtmosphericTemperature;
    private double RelativeAirHumidity;

    public HumidityAlarm() {
    }

    public static double CalculateRelativeHumidityAlarmTemperature(double relativeAirHumidity, double atmosphericTemperature, double humidityAlarmLevel) {

        return 0;
    }

    public double calculateRelativeHumidityAlarmTemperature() {
        return 0;
    }

    public MeasurementRectangle getMeasurementRectangle() {
        return measurementRectangle;
    }

    public void setMeasurementRectangle(MeasurementRectangle measurementRectangle) {
        this.measurementRectangle = measurementRectangle;
    }

    public double getIsoCoverageThreshold() {
        return IsoCoverageThreshold;
    }

    public void setIsoCoverageThreshold(double isoCoverageThreshold) {
        IsoCoverageThreshold = isoCoverageThreshold;
    }

    public double getRelativeHumidityAlarmLevel() {
        return RelativeHumidityAlarmLevel;
    }

    public void setRelativeHumidityAlarmLevel(double relativeHumidityAlarmLevel) {
        RelativeHumidityAlarmLevel = relativeHumidityAlarmLevel;
    }

    public double getAtmosphericTemperature() {
        return AtmosphericTemperature;
    }

    public void setAtmosphericTemperature(double atmosphericTemperature) {
        AtmosphericTemperature = atmosphericTemperature;
    }

    public double getRelativeAirHumidity() {
        return RelativeAirHumidity;
    }

    public void setRelativeAirHumidity(double relativeAirHumidity) {
        RelativeAirHumidity = relativeAirHumidity;
    }

}
