/*
 * Shared base for area-shaped measurements: rectangles, circles and lines. Each subclass supplies
 * native width, height and size methods. getWidth and getHeight read the size from native whenever
 * an id is attached and cache it. The box-shaped hit tests and the bounded setPosition use that
 * cached size. Position itself is kept by Measurement, so every clamp here ends by calling its
 * two-argument setPosition, which also floors coordinates at 0.
 */
package com.zentetor.welrera.sdk.measurements;

import com.zentetor.welrera.sdk.FlirImage;

/**
 * AreaMeasurement class represents an area on the image.
 *
 */
public abstract class AreaMeasurement extends Measurement {

    /**
     * Both start at -1 and hold real values only after setSize or a native read, which replaces
     * them whenever id is non-negative.
     */
    public int mWidth = -1;
    public int mHeight = -1;
    public boolean mAvgEnabled;
    public boolean mMarkersEnabled;
    /**
     * These record the bounds last passed to this class's four-argument setPosition.
     */
    public int mMaxX;
    public int mMaxY;

    public AreaMeasurement() {
        super();
        // This leaves averages visible and markers off for every measurement created from here.
        ResetSettings();
    }

    public AreaMeasurement(long i) {
        super(i);
        ResetSettings();
    }

    public AreaMeasurement(FlirImage flirImage) {
        super(flirImage);
        ResetSettings();
    }

    /**
     * ResetSettings is not called here, so mAvgEnabled and mMarkersEnabled keep the Java default
     * of false.
     */
    public AreaMeasurement(long i, int id) {
        // Wraps an existing native measurement: nothing is created natively
        // and the measurement is not added to an image.
        super(i, id);
    }

    @Override
    public void ResetSettings() {
        mAvgEnabled = true;
        setMarkersEnabled(false);
    }

    public boolean areMarkersEnabled() {
        return mMarkersEnabled;
    }

    public native boolean areMarkersVisible();

    @Override
    public boolean containsPoint(int x, int y) {
        final int myX = getX();
        final int myY = getY();
        final int toX = myX + getWidth();
        final int toY = myY + getHeight();
        // Both edges are inclusive: a box at (10,20) of size 5x5 contains (15,25) but not (16,20).
        return x >= myX && x <= toX && y >= myY && y <= toY;
    }

    @Override
    public boolean containsPoint(int x, int y, int radius) {
        if (radius == 0) {
            return containsPoint(x, y);
        }
        final int myX = getX();
        final int myY = getY();
        final int toX = myX + getWidth() + radius; //radiuses for markers
        final int toY = myY + getHeight() + radius; //radiuses for markers
        // The tolerance widens the box on all four sides: a box at (10,10) of size 4 with radius 2
        // accepts x from 8 to 16.
        return x >= myX - radius && x <= toX && y >= myY - radius && y <= toY;
    }

    public boolean getAvgVisible() {
        return mAvgEnabled;
    }

    public int getHeight() {
        // A negative id means no native measurement, so the cached value is returned, and it may
        // still be -1.
        if (id >= 0) {
            mHeight = getHeightNative(id);
        }
        return mHeight;
    }

    public int getWidth() {
        if (id >= 0) {
            mWidth = getWidthNative(id);
        }
        return mWidth;
    }

    public native boolean getMaxVisible();

    public native boolean getMinVisible();

    public abstract int getHeightNative(int id);

    public abstract int getWidthNative(int id);

    public boolean largerThan(AreaMeasurement boxMeasurement) {
        // This compares areas strictly, so two equal areas give false.
        return boxMeasurement.getHeight() * boxMeasurement.getWidth() < getHeight() * getWidth();
    }

    public void setAvgVisible(boolean enabled) {
        mAvgEnabled = enabled;
    }

    public native void setMaxVisible(boolean enabled);

    public native void setMinVisible(boolean enabled);

    public void setMarkersEnabled(boolean markersEnabled) {
        this.mMarkersEnabled = markersEnabled;
    }


    /**
     * @param newX new x coordinate
     * @param newY new y coordinate
     * @param maxX maximum size of image
     * @param maxY maximum size of image
     */
    @Override
    public synchronized void setPosition(int newX, int newY, int maxX,
                                         int maxY) {
        this.mMaxX = maxX;
        this.mMaxY = maxY;
        // Subtracting the current size keeps the right and bottom edges inside the bounds: with
        // maxX 100, width 30 and newX 90, x becomes 70. The two-argument call then floors both
        // coordinates at 0.
        setPosition(Math.min(newX, maxX - getWidth()), Math.min(newY, maxY - getHeight()));
    }


    /**
     * The size is cached before the native call, so getWidth and getHeight still return it while
     * id is negative.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        setSizeNative(id, width, height);
    }

    public abstract void setSizeNative(int id, int width, int height);
}
