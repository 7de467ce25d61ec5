/*
 * Keeps the settings of an insulation alarm over one measurement rectangle in plain fields with
 * getters and setters, alongside the name and ISO flags from Alarm. Values are stored as given,
 * with no check on ranges or on how indoor and outdoor temperatures relate.
 */
package com.zentetor.thermalsdk.image.alarms;

import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;

/**
 * Insulation alarm for an area of the image.
 */
class InsulationAlarm extends Alarm {
    /**
     * Null until setMeasurementRectangle is called; the getter returns the stored reference
     * itself.
     */
    private MeasurementRectangle measurementRectangle;
    /**
     * The doubles start at 0.0 and Reserved starts at false until set.
     */
    private double InsulationFactor;
    private double IsoCoverageThreshold;
    private double IndoorAirTemperature;
    private double OutdoorAirTemperature;
    private boolean Reserved;

    public InsulationAlarm() {
    }

    public double getInsulationFactor() {
        return InsulationFactor;
    }

    public void setInsulationFactor(double insulationFactor) {
        InsulationFactor = insulationFactor;
    }

    public double getIsoCoverageThreshold() {
        return IsoCoverageThreshold;
    }

    public void setIsoCoverageThreshold(double isoCoverageThreshold) {
        IsoCoverageThreshold = isoCoverageThreshold;
    }

    public double getIndoorAirTemperature() {
        return IndoorAirTemperature;
    }

    public void setIndoorAirTemperature(double indoorAirTemperature) {
        IndoorAirTemperature = indoorAirTemperature;
    }

    public double getOutdoorAirTemperature() {
        return OutdoorAirTemperature;
    }

    public void setOutdoorAirTemperature(double outdoorAirTemperature) {
        OutdoorAirTemperature = outdoorAirTemperature;
    }

    public boolean isReserved() {
        return Reserved;
    }

    public void setReserved(boolean reserved) {
        Reserved = reserved;
    }

    public MeasurementRectangle getMeasurementRectangle() {
        return measurementRectangle;
    }

    public void setMeasurementRectangle(MeasurementRectangle measurementRectangle) {
        this.measurementRectangle = measurementRectangle;
    }

}
