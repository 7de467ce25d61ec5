package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;

/**
 * Package-private holder for humidity alarm parameters. Every setter stores its argument without
 * checks.
 */
class HumidityAlarm extends Alarm {
  private double AtmosphericTemperature;
  private double IsoCoverageThreshold;
  private double RelativeAirHumidity;
  private double RelativeHumidityAlarmLevel;
  private MeasurementRectangle measurementRectangle;

  public HumidityAlarm() {
  }

  public static double CalculateRelativeHumidityAlarmTemperature(double arg1, double arg2, double arg3) {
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

  /**
   * Returns null until setMeasurementRectangle has been called.
   */
  public MeasurementRectangle getMeasurementRectangle() {
    return (measurementRectangle);
  }

  public double getRelativeAirHumidity() {
    return RelativeAirHumidity;
  }

  public double getRelativeHumidityAlarmLevel() {
    return RelativeHumidityAlarmLevel;
  }

  public void setAtmosphericTemperature(double arg) {
    AtmosphericTemperature = arg;
  }

  public void setIsoCoverageThreshold(double arg) {
    IsoCoverageThreshold = arg;
  }

  public void setMeasurementRectangle(MeasurementRectangle arg) {
    measurementRectangle = arg;
  }

  public void setRelativeAirHumidity(double arg) {
    RelativeAirHumidity = arg;
  }

  public void setRelativeHumidityAlarmLevel(double arg) {
    RelativeHumidityAlarmLevel = arg;
  }
}
