/*
 * Deprecated list of nine color distribution kinds, with ordinals following declaration order.
 */
package com.zentetor.thermalsdk.image;

@Deprecated
public enum ColorDistribution {
    TEMPERATURE_LINEAR,
    HISTOGRAM_EQUALIZATION,
    SIGNAL_LINEAR,
    PLATEAU_HISTOGRAM_EQUALIZATION,
    DDE,
    ENTROPY,
    ADE,
    FSX,
    LCE
}
