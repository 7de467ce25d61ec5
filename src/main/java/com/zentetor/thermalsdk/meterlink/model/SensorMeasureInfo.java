package com.zentetor.thermalsdk.meterlink.model;

/**
 * Which reading of a meter channel is shown: the live value or a held or computed one.
 */
public enum SensorMeasureInfo {
    NONE,
    LIVE,
    HOLD,
    MIN,
    MAX,
    AVG
}
