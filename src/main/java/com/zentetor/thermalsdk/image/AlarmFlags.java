/*
 * Three alarm flag values; NONE is declared first, so its ordinal is zero.
 */
package com.zentetor.thermalsdk.image;

/**
 * Alarm flags
 */
enum AlarmFlags {
    NONE,
    ISO_INDICATION,
    ISO_COVERAGE
}
