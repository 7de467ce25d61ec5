package com.zentetor.thermalsdk.image;

/**
 * Unit of the distances a thermal image works in.
 */
public enum DistanceUnit
{
    METER,
    FEET
}
