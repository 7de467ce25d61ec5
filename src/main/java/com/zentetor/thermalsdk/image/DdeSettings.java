package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Settings to tune or Digital Detail Enhancement color distribution.
 * The settings contains PlateauHistogramEqSettings because the detail calculation are made on a plateau equalized image.
 */
public class DdeSettings extends ColorDistributionSettings {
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
   * Entropy value in percent of distance between bright and dark part of histogram.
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
  public DdeSettings() {
    // Each instance allocates its own nested plateau settings, so mutating one default instance
    // does not affect another.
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
  private DdeSettings(PlateauHistogramEqSettings plateauHistogramEqSettings, float detailToBackground, float smoothingFactor, float detailHeadroom) {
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
    // An exact class match is required, so an EntropySettings with identical field values never
    // equals a DdeSettings.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DdeSettings that = (DdeSettings) o;
    // Floats match within the inherited 0.01 tolerance, so detailToBackground 1.05 and 1.055
    // compare equal. This instance's plateauHistogramEqSettings must be non-null, or this throws
    // NullPointerException.
    return floatCompare(that.detailToBackground, detailToBackground) &&
      floatCompare(that.smoothingFactor, smoothingFactor) &&
      floatCompare(that.detailHeadroom, detailHeadroom) &&
      plateauHistogramEqSettings.equals(that.plateauHistogramEqSettings);
  }

  @Override
  public int hashCode() {
    // Float fields are matched with a tolerance in equals, so they are left out of the hash.
    return Objects.hash(plateauHistogramEqSettings);
  }

  @Override
  public String toString() {
    return "DdeSettings{" +
      "plateauHistogramEqSettings=" + plateauHistogramEqSettings +
      ", detailToBackground=" + detailToBackground +
      ", smoothingFactor=" + smoothingFactor +
      ", detailHeadroom=" + detailHeadroom +
      '}';
  }
}
