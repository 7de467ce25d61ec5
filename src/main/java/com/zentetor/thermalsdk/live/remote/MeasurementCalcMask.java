/*
 * Public set of ten constants, TEMP through DIMENSION, naming measurement calculation kinds.
 */
package com.zentetor.thermalsdk.live.remote;

public enum MeasurementCalcMask {
    TEMP, MAX, MAXPOS, MIN, MINPOS, AVG, SDEV, MEDIAN, ISO, DIMENSION
}
