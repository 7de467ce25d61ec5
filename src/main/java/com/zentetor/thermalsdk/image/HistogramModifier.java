package com.zentetor.thermalsdk.image;

/**
 * The histogram modifier enum.
 * Use to set the scaling/normalizing modifier when calculating the resulting dynamic color range.
 */
public enum HistogramModifier {
  /**
   * Declaration order fixes ordinal(). Add new modes after NONE to keep existing values.
   */
  SQUARE_ROOT,
  CUBIC_ROOT,
  LN,
  LOG_10,
  PLATEAU,
  NONE,
}
