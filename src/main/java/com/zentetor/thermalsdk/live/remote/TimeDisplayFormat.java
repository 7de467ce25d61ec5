package com.zentetor.thermalsdk.live.remote;

/**
 * Time display format.
 */
@SuppressWarnings("unused")
public enum TimeDisplayFormat {
    /**
     * 12H - AM/PM.
     */
    T12H,
    /**
     * 24H - 00:00-24:00.
     */
    T24H,
}
