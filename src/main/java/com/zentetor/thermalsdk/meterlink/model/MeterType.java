package com.zentetor.thermalsdk.meterlink.model;

/**
 * Kind of meter connected over Meterlink.
 */
public enum MeterType {
    UNKNOWN,
    CLAMP_METER,
    MULTIMETER,
    MOISTURE_METER,
    HUMIDITY_METER,
    OTHER
}
