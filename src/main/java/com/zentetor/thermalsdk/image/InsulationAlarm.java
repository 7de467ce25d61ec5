package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;

/**
 * Insulation alarm.
 *
 * @SdkInternal
 * @hide
 */
class InsulationAlarm extends Alarm
{
    /**
     * @return Indoor air temperature
     */
    public double getIndoorAirTemperature() {
        // Plain getter with no validation. Each value is returned exactly as last set.
        return IndoorAirTemperature;
    }

    /**
     * @return Insulation factor
     */
    public double getInsulationFactor() {
        return InsulationFactor;
    }

    /**
     * @return Iso coverage threshold
     */
    public double getIsoCoverageThreshold() {
        return IsoCoverageThreshold;
    }

    /**
     * @return Measurement rectangle
     */
    public MeasurementRectangle getMeasurementRectangle() {
        return measurementRectangle;
    }

    /**
     * @return Outdoor air temperature
     */
    public double getOutdoorAirTemperature() {
        return OutdoorAirTemperature;
    }

    /**
     * @return Reserved flag
     */
    public boolean isReserved() {
        return Reserved;
    }

    /**
     * Set indoor air temperature
     */
    public void setIndoorAirTemperature(double indoorAirTemperature) {
        IndoorAirTemperature = indoorAirTemperature;
    }

    /**
     * Set insulation factor
     */
    public void setInsulationFactor(double insulationFactor) {
        InsulationFactor = insulationFactor;
    }

    /**
     * set isoCoverageThreshold
     */
    public void setIsoCoverageThreshold(double isoCoverageThreshold) {
        // Any double is accepted, including negative or NaN, with no range check.
        IsoCoverageThreshold = isoCoverageThreshold;
    }

    /**
     * Set measurementRectangle
     */
    public void setMeasurementRectangle(MeasurementRectangle measurementRectangle) {
        this.measurementRectangle = measurementRectangle;
    }

    /**
     * Set outdoor air temperature
     */
    public void setOutdoorAirTemperature(double outdoorAirTemperature) {
        OutdoorAirTemperature = outdoorAirTemperature;
    }

    /**
     * Set reserved flag
     */
    public void setReserved(boolean reserved) {
        Reserved = reserved;
    }

    /**
     * Null until setMeasurementRectangle is called, and the getter returns it unchanged.
     */
    private MeasurementRectangle measurementRectangle;
    private double OutdoorAirTemperature;
    private double IndoorAirTemperature;
    private double InsulationFactor;
    private boolean Reserved;
    private double IsoCoverageThreshold;


    /**
     * Leaves every field at its Java default: 0.0 for doubles, false for Reserved, and null for
     * the rectangle.
     */
    public InsulationAlarm()
    {
    }
}
