package com.zentetor.welrera.utils;

/**
 * The device's orientation as the older screens see it.
 */
public final class Orientation {

    public enum Position {
        PORTRAIT, REVERSED_PORTRAIT, LANDSCAPE, REVERSED_LANDSCAPE
    }

    private Orientation() {
    }
}
