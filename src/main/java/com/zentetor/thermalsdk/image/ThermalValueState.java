package com.zentetor.thermalsdk.image;

/**
 * Whether a thermal value can be used.
 */
public enum ThermalValueState
{
    INVALID,
    OK
}
