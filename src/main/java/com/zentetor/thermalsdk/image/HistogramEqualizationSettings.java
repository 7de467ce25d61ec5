package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Settings for tweaking the Histogram Equalization distribution algorithm.
 * Create and set new instances of this object on ThermalImage to adapt the color distribution algorithm settings.
 */
@SuppressWarnings("SameParameterValue")
public class HistogramEqualizationSettings extends ColorDistributionSettings {
  /**
   * Linear percent. Specifies the fraction of the histogram that will be determined to be the linear part.
   */
  public float linearPercent;
  /**
   * Truncation factor. Specifies the maximum value where this plateau result values will not exceed.
   */
  public int plateauTruncation;
  /**
   * Tail percent. Specifies the maximum value which will be considered in the high tail part of the histogram.
   */
  public float tailPercent;
  /**
   * Detail factor.
   */
  public float histogramDf;
  /**
   * Detail factor in the linear scale, i.e. difference between low and high indata values.
   * Specifies the detail factor of the linear part of the image when normalizing out the linear output.
   */
  public float scaleDf;
  /**
   * See {@link HistogramModifier} for options for the scaling/normalizing modifier.
   */
  public HistogramModifier modifierMode;

  /**
   * Construct with default settings.
   */
  public HistogramEqualizationSettings() {
    // These match the defaults listed for the full constructor's parameters.
    this.linearPercent = 0.3f;
    this.plateauTruncation = 70;
    this.tailPercent = 0.25f;
    this.histogramDf = 0.85f;
    this.scaleDf = 0.85f;
    this.modifierMode = HistogramModifier.SQUARE_ROOT;
  }

  /**
   * Construct with specified settings.
   *
   * @param linearPercent     linear percent in percent of the dynamic span [0,1], default = 0.3
   * @param plateauTruncation truncation factor, default = 70
   * @param tailPercent       tail percent in percent of the dynamic span [0,1], default = 0.25
   * @param histogramDf       The weight of the histogram in the calculated distribution, default = 0.85
   * @param scaleDf           the weight of the calculated distribution in the result, default = 0.85
   * @param modifierMode      modifier mode
   */
  private HistogramEqualizationSettings(float linearPercent, int plateauTruncation, float tailPercent, float histogramDf, float scaleDf, HistogramModifier modifierMode) {
    this.modifierMode = HistogramModifier.SQUARE_ROOT;
    this.linearPercent = linearPercent;
    this.plateauTruncation = plateauTruncation;
    this.tailPercent = tailPercent;
    this.histogramDf = histogramDf;
    this.scaleDf = scaleDf;
    this.modifierMode = modifierMode;
  }

  @Override
  public boolean equals(Object o) {
    // An exact class match is required, so null or any subclass instance is never equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HistogramEqualizationSettings that = (HistogramEqualizationSettings) o;
    // plateauTruncation and modifierMode must match exactly, while the four floats use the
    // inherited absolute 0.01 tolerance. For fractions in [0,1] that is one percent of the span,
    // so tailPercent 0.25 and 0.255 compare equal.
    return floatCompare(that.linearPercent, linearPercent) &&
      plateauTruncation == that.plateauTruncation &&
      floatCompare(that.tailPercent, tailPercent) &&
      floatCompare(that.histogramDf, histogramDf) &&
      floatCompare(that.scaleDf, scaleDf) &&
      modifierMode == that.modifierMode;
  }

  @Override
  public int hashCode() {
    return Objects.hash(plateauTruncation, modifierMode);
  }

  @Override
  public String toString() {
    return "HistogramEqualizationSettings{" +
      "linearPercent=" + linearPercent +
      ", plateauTruncation=" + plateauTruncation +
      ", tailPercent=" + tailPercent +
      ", histogramDf=" + histogramDf +
      ", scaleDf=" + scaleDf +
      ", modifierMode=" + modifierMode +
      '}';
  }
}
