package com.zentetor.thermalsdk.meterlink.model;

/**
 * Extra information about what a meter channel measures, e.g. AC or DC.
 */
public enum SensorAuxInfo {
    NONE,
    AC,
    DC,
    AC_DC,
    PEAK,
    RMS
}
