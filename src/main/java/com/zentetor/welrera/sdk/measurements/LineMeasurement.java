/*
 * Horizontal or vertical line that spans the full image width or height, with bounds fixed when it
 * is built. flip swaps the orientation by moving the line to the middle of its old extent. Its
 * native size and position getters return 0 here, and its native setters do nothing.
 */
package com.zentetor.welrera.sdk.measurements;

/**
 * A Line measurements is used when the measured area is a horizontal or vertical line.
 *
 */
public class LineMeasurement extends AreaMeasurement {

    public final int mMaxWidth;
    public final int mMaxHeight;

    public LineMeasurement(int maxWidth, int maxHeight) {
        // A horizontal line is one at x 0 with width mMaxWidth-1, as isHorizontal checks.
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    @Override
    public native int createNative();

    public void flip() {
        if (isHorizontal()) {
            // Horizontal to vertical: with bounds 640x480 and width 639, the new line sits at x
            // 319 with y 0, width 0 and height 479.
            setPosition(getWidth()/2, 0);
            setSize(0, mMaxHeight-1);
        } else {
            // Vertical to horizontal: y is set to half the old height and the line spans width
            // mMaxWidth-1.
            setPosition(0, getHeight()/2);
            setSize(mMaxWidth-1, 0);
        }
    }

    @Override
    public int getHeightNative(int id) {
        return 0;
    }

    @Override
    public int getWidthNative(int id) {
        return 0;
    }

    @Override
    public int getXPosNative(int id) {
        return 0;
    }

    @Override
    public int getYPosNative(int id) {
        return 0;
    }

    public boolean isHorizontal() {
        // Starting at the left edge and spanning mMaxWidth-1 is what counts as horizontal.
        return getX() == 0 && getWidth() == mMaxWidth-1;
    }

    @Override
    public native void removeNative(int id);

    @Override
    public void setPositionNative(int id, int x, int y) {

    }

    @Override
    public void setSizeNative(int id, int width, int height) {
    }
}
