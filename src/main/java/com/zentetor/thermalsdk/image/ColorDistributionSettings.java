package com.zentetor.thermalsdk.image;

/**
 * Base class for Color distribution algorithms settings.
 */
public abstract class ColorDistributionSettings {
  /**
   * Get if two float values are equal, with default epsilon 0.01.
   *
   * @param val1 the first float
   * @param val2 the second float
   * @return values are equal
   */
  public boolean floatCompare(float val1, float val2) {
    return floatCompare(val1, val2, 0.01f);
  }

  /**
   * Get if two float values are equal, with custom epsilon.
   *
   * @param val1 the first float
   * @param val2 the second float
   * @param epsilon threshold to compare the values
   * @return values are equal
   */
  public boolean floatCompare(float val1, float val2, float epsilon) {
    // Absolute, inclusive tolerance: 0.30 vs 0.305 is equal, 0.30 vs 0.32 is not. NaN on either
    // side is never equal, not even to itself.
    return Math.abs(val1 - val2) <= epsilon;
  }
}
