package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Settings to tune or Entropy color distribution.
 * The settings contains PlateauHistogramEqSettings because the detail calculation are made on a plateau equalized image.
 */
public class EntropySettings extends ColorDistributionSettings {
  /**
   * Settings for the plateau equalization.
   */
  public PlateauHistogramEqSettings plateauHistogramEqSettings;
  /**
   * The detail to background ratio of contribution that is part of the detail data.
   * Define how much the detail layer should represent.
   */
  public float detailToBackground;
  /**
   * Entropy value in percent of distance between bright and dark part of histogram
   * value [0 ,inf], higher means that you introduce more detail.
   * 0 means no added detail, inf is the full image without any filtering.
   */
  public float smoothingFactor;
  /**
   * Factor to length between max detail value and output triple.
   * A factor of 1.0 means that the difference gives the value directly.
   * Adjusting will make the bright or dark object have its target color and destroy detail at saturated colors.
   */
  public float detailHeadroom;

  /**
   * Construct with default settings.
   */
  public EntropySettings() {
    // Same defaults as DdeSettings. Each instance allocates its own nested plateau settings.
    this.plateauHistogramEqSettings = new PlateauHistogramEqSettings();
    this.detailToBackground = 1.05f;
    this.smoothingFactor = 5000;
    this.detailHeadroom = 0.0f;
  }

  /**
   * Construct with specified settings.
   *
   * @param plateauHistogramEqSettings settings to de plateau-eq
   * @param detailToBackground         ratio of detail data in output data
   * @param smoothingFactor            entropy value in percent of distance between bright and dark part of histogram
   * @param detailHeadroom             factor to length between max detail value and output triple
   */
  private EntropySettings(PlateauHistogramEqSettings plateauHistogramEqSettings, float detailToBackground, float smoothingFactor, float detailHeadroom) {
    this.plateauHistogramEqSettings = new PlateauHistogramEqSettings();
    this.plateauHistogramEqSettings = plateauHistogramEqSettings;
    this.detailToBackground = detailToBackground;
    this.smoothingFactor = smoothingFactor;
    this.detailHeadroom = detailHeadroom;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required, so an EntropySettings never equals a DdeSettings even with
    // identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EntropySettings that = (EntropySettings) o;
    // Floats match within an absolute 0.01. Smoothing factors 5000 and 5000.005 are equal, but
    // 5000 and 5000.5 are not. This instance's nested settings must be non-null, or
    // NullPointerException is thrown.
    return floatCompare(that.detailToBackground, detailToBackground) &&
      floatCompare(that.smoothingFactor, smoothingFactor) &&
      floatCompare(that.detailHeadroom, detailHeadroom) &&
      plateauHistogramEqSettings.equals(that.plateauHistogramEqSettings);
  }

  @Override
  public int hashCode() {
    // Float fields are compared within a tolerance in equals, so they cannot take part in the hash.
    return Objects.hash(plateauHistogramEqSettings);
  }

  @Override
  public String toString() {
    return "EntropySettings{" +
      "plateauHistogramEqSettings=" + plateauHistogramEqSettings +
      ", detailToBackground=" + detailToBackground +
      ", smoothingFactor=" + smoothingFactor +
      ", detailHeadroom=" + detailHeadroom +
      '}';
  }
}
