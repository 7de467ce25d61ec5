/*
 * Represents a color as three int channels, y, cb and cr, fixed at construction, with value-based
 * equals and hashCode. Seven named preset colors are filled in from native code.
 */
package com.zentetor.thermalsdk.image.isotherms;

import java.util.Objects;

/**
 * A custom color defined in YCbCr, with separate channels.
 */
public class CustomColor {

    /**
     * These initializers call native methods when the class is first initialized, so any use of
     * CustomColor needs the native implementations linked; without them, class initialization
     * fails with an error.
     */
    public static CustomColor RED = nativeGetCustomColorRed();
    public static CustomColor GREEN = nativeGetCustomColorGreen();
    public static CustomColor BLUE = nativeGetCustomColorBlue();
    public static CustomColor YELLOW = nativeGetCustomColorYellow();
    public static CustomColor CYAN = nativeGetCustomColorCyan();
    public static CustomColor MAGENTA = nativeGetCustomColorMagenta();
    public static CustomColor GRAY = nativeGetCustomColorGray();

    public final int cb;
    public final int cr;
    public final int y;


    /**
     * @param y  Represents gray value
     * @param cb Represents level of blue
     * @param cr Represents level of red
     */
    public CustomColor(int y, int cb, int cr) {
        // No range check: any int is stored in each channel.
        this.y = y;
        this.cb = cb;
        this.cr = cr;
    }

    private static native CustomColor nativeGetCustomColorRed();

    private static native CustomColor nativeGetCustomColorGreen();

    private static native CustomColor nativeGetCustomColorBlue();

    private static native CustomColor nativeGetCustomColorYellow();

    private static native CustomColor nativeGetCustomColorCyan();

    private static native CustomColor nativeGetCustomColorMagenta();

    private static native CustomColor nativeGetCustomColorGray();

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Comparing getClass means an instance of a subclass never equals a plain CustomColor,
        // even with the same channels.
        if (object == null || getClass() != object.getClass()) return false;
        CustomColor that = (CustomColor) object;
        return y == that.y && cb == that.cb && cr == that.cr;
    }

    @Override
    public int hashCode() {
        // Uses the same three channels as equals, so a native preset and a new CustomColor with
        // equal channels hash alike and act as the same map key.
        return Objects.hash(y, cb, cr);
    }
}
