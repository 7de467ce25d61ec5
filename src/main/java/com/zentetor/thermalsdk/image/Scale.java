package com.zentetor.thermalsdk.image;

import org.jetbrains.annotations.Nullable;

/**
 * For getting color range for a image
 */
@SuppressWarnings("unused")
public final class Scale
{
    private ThermalImage mThermalImage;

    /**
     * Private constructor only for platform usage
     */
    private Scale()
    {
        // do nothing
    }

    //<editor-fold desc="Get">
    /**
     * Get the scale image.
     *
     * @return JavaImageBuffer of scale image, may be {@code null}
     * @deprecated use {@link #getFixedFullRangeScaleImage()} instead
     */
    @Deprecated
    @Nullable
    public JavaImageBuffer getImage()
    {
        // This may return null, so callers must check the result.
        return nativeGetScaleImage();
    }

    /**
     * Get <code>JavaImageBuffer</code> containing fixedFullRangeScale for current palette.
     *
     * @return A static fixedFullRangeScale containing all colors of the range from lowest to highest color of the palette.
     * @deprecated use getFixedFullRangeScaleImage(Palette) instead.
     */
    @Deprecated
    @Nullable
    public JavaImageBuffer getFixedFullRangeScaleImage()
    {
        // This uses the palette of the image this Scale belongs to.
        return nativeGetFixedFullRangeScaleImage();
    }

    /**
     * Get a <code>JavaImageBuffer</code> containing fixedFullRangeScale for palette argument.
     *
     * @param palette The palette to be used in the fixedFullRangeScale
     * @return A static fixedFullRangeScale containing all colors of the range from lowest to highest color
     */
    @SuppressWarnings("unused")
    @Deprecated
    @Nullable
    public static JavaImageBuffer getFixedFullRangeScaleImage(final Palette palette)
    {
        // This is static, so the result depends only on the palette argument and not on any image.
        // Null handling is left to native code.
        return nativeGetFixedFullRangeScaleImageForPalette(palette);
    }

    /**
     * Get the scale maximum, the maximum value of the range the scale is drawn for.
     * The value may not necessarily coincide with the existence of that value in the image pixel reading.
     *
     * @return the scale range maximum
     * @see #getRangeMin()
     * @see #setRangeMax(ThermalValue)
     * @see #setRangeMin(ThermalValue)
     * @see #setRange(ThermalValue, ThermalValue)
     */
    public native ThermalValue getRangeMax();

    /**
     * Get the scale minimum, the minimum value of the range the scale is drawn for.
     * The value may not necessarily coincide with the existence of that value in the image pixel reading.
     *
     * @return The scale range minimum
     * @see #getRangeMax()
     * @see #setRangeMax(ThermalValue)
     * @see #setRangeMin(ThermalValue)
     * @see #setRange(ThermalValue, ThermalValue)
     */
    public native ThermalValue getRangeMin();

    /**
     * Get status is the auto adjust is enabled or not
     *
     * @return {@code true} if auto adjust is in use, {@code false} if not
     * @see Scale#enableAutoAdjust(boolean)
     * @deprecated auto adjust is no longer used
     */
    @Deprecated
    public native boolean isAutoAdjustEnabled();
    //</editor-fold>

    //<editor-fold desc="Set">
    /**
     * Set <code>Scale</code> range maximum value, keeping the current minimum
     *
     * @param rangeMax new range maximum value
     * @see #getRangeMin()
     * @see #getRangeMax()
     * @see #setRangeMin(ThermalValue)
     * @see #setRange(ThermalValue, ThermalValue)
     */
    @SuppressWarnings("unused")
    public void setRangeMax(final ThermalValue rangeMax)
    {
        // The current minimum is read first and then both bounds are written, in two separate
        // native calls. A change to the minimum made between those calls is overwritten.
        setRange(getRangeMin(), rangeMax);
    }

    /**
     * Set <code>Scale</code> range minimum value, keeping the current maximum.
     *
     * @param rangeMin new minimum value.
     * @see #getRangeMin()
     * @see #getRangeMax()
     * @see #setRangeMax(ThermalValue)
     * @see #setRange(ThermalValue, ThermalValue)
     */
    public void setRangeMin(final ThermalValue rangeMin)
    {
        // This mirrors setRangeMax: the current maximum is read, then both bounds are written in a
        // second native call.
        setRange(rangeMin, getRangeMax());
    }

    /**
     * Set <code>Scale</code> range maximum and minimum values
     *
     * @param rangeMin new minimum value.
     * @param rangeMax new range maximum value.
     * @see #getRangeMax()
     * @see #setRangeMax(ThermalValue)
     * @see #setRangeMin(ThermalValue)
     */
    public native void setRange(final ThermalValue rangeMin, final ThermalValue rangeMax);

    /**
     * Enable/disable auto range adjust
     *
     * @param enableAutoAdjust true to enable auto adjust, false otherwise
     * @see #isAutoAdjustEnabled()
     * @deprecated auto adjust is no longer used
     */
    @Deprecated
    public native void enableAutoAdjust(boolean enableAutoAdjust);
    //</editor-fold>

    //<editor-fold desc="Native methods">
    private native JavaImageBuffer nativeGetScaleImage();

    private static native JavaImageBuffer nativeGetFixedFullRangeScaleImageForPalette(final Palette palette);

    private native JavaImageBuffer nativeGetFixedFullRangeScaleImage();
    //</editor-fold>
}
