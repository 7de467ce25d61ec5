package com.zentetor.thermalsdk.image.measurements;

/**
 * How a histogram's scale is chosen: from the image's values, or set by hand.
 */
public enum HistogramScaleType
{
    AUTO,
    MANUAL
}
