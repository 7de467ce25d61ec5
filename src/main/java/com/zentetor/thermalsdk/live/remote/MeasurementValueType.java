/*
 * Package-private kinds of measured value: minimum, maximum and average.
 */
package com.zentetor.thermalsdk.live.remote;

enum MeasurementValueType {
    MIN,
    MAX,
    AVERAGE
}
