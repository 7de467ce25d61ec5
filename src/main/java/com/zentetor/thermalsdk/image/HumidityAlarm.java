/*
 * Extends Alarm with humidity fields: atmospheric temperature, iso coverage threshold, relative
 * air humidity, an alarm level and a MeasurementRectangle. Each has a plain getter and setter with
 * no checks. The class is package-private, so only code in this package can refer to it.
 */
package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;

class HumidityAlarm extends Alarm {
  /**
   * These fields start at Java defaults, 0.0 for the doubles and null for the rectangle, because
   * the no-argument constructor assigns nothing.
   */
  private double AtmosphericTemperature;
  private double IsoCoverageThreshold;
  private double RelativeAirHumidity;
  private double RelativeHumidityAlarmLevel;
  private MeasurementRectangle measurementRectangle;

  public HumidityAlarm() {
  }

  public static double CalculateRelativeHumidityAlarmTemperature(double relativeAirHumidity, double atmosphericTemperature, double humidityAlarmLevel) {
    return 0.0;
  }

  public double calculateRelativeHumidityAlarmTemperature() {
    return 0.0;
  }

  public double getAtmosphericTemperature() {
    return AtmosphericTemperature;
  }

  public double getIsoCoverageThreshold() {
    return IsoCoverageThreshold;
  }

  public MeasurementRectangle getMeasurementRectangle() {
    return (measurementRectangle);
  }

  public double getRelativeAirHumidity() {
    return RelativeAirHumidity;
  }

  public double getRelativeHumidityAlarmLevel() {
    return RelativeHumidityAlarmLevel;
  }

  public void setAtmosphericTemperature(double atmosphericTemperature) {
    AtmosphericTemperature = atmosphericTemperature;
  }

  public void setIsoCoverageThreshold(double isoCoverageThreshold) {
    IsoCoverageThreshold = isoCoverageThreshold;
  }

  /**
   * Stores the given rectangle reference itself; getMeasurementRectangle hands back that same
   * object.
   */
  public void setMeasurementRectangle(MeasurementRectangle measurementRectangle) {
    this.measurementRectangle = measurementRectangle;
  }

  public void setRelativeAirHumidity(double relativeAirHumidity) {
    RelativeAirHumidity = relativeAirHumidity;
  }

  public void setRelativeHumidityAlarmLevel(double relativeHumidityAlarmLevel) {
    RelativeHumidityAlarmLevel = relativeHumidityAlarmLevel;
  }
}
