/*
 * Rectangular area measurement whose position and size live in the native object. fromString and
 * toString round-trip it as JSON with X, Y, width and height. Its setPosition override keeps the
 * right and bottom edges within the given bounds. isFullScene compares the box against mMaxX and
 * mMaxY.
 */
package com.zentetor.welrera.sdk.measurements;

import common.base.text.util.TextUtil;

import com.zentetor.welrera.sdk.FlirImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A rectangle measurement
 *
 */
public class RectMeasurement extends AreaMeasurement {
    public RectMeasurement(long i) {
        super(i);
        this.id = createNative();
    }

    public RectMeasurement(long i, int id) {
        // Wraps an existing native measurement: nothing is created natively
        // and the measurement is not added to an image.
        super(i, id);
    }

    /**
     * This reads X, Y, width and height and ignores id. The measurement comes from the no-argument
     * constructor, so it has no image pointer.
     */
    static public RectMeasurement fromString(String s) {
        Type type = new TypeToken<Map<String, Integer>>(){}.getType();

        Gson gson = new Gson();
        Map<String, Integer> values = gson.fromJson(s, type);

        RectMeasurement m = new RectMeasurement();
        // Neither the position nor the size is checked against image bounds here.
        m.setPosition(values.get("X"), values.get("Y"));

        int width = values.get("width");
        int height = values.get("height");
        m.setSize(width, height);

        return m;
    }

    public RectMeasurement() {
        super();
    }

    public RectMeasurement(FlirImage flirImage) {
        super(flirImage);
    }

    @Override
    public native int createNative();

    @Override
    public native int getHeightNative(int id);

    @Override
    public native int getWidthNative(int id);

    @Override
    public native int getXPosNative(int id);

    @Override
    public native int getYPosNative(int id);

    public boolean isFullScene() {
        // True for a box at the origin that reaches the recorded bounds: with mMaxX 640 and mMaxY
        // 480, a 640x480 box at (0,0) qualifies.
        return (getX() == 0 && getY() == 0 && getWidth() >= mMaxX && getHeight() >= mMaxY);
    }

    @Override
    public native void removeNative(int id);

    /**
     * @param newX new x coordinate
     * @param newY new y coordinate
     */
    @Override
    public void setPosition(int newX, int newY, int maxX, int maxY) {
        // With maxX 320, width 50 and newX 300, x becomes 270. Unlike AreaMeasurement's version,
        // this one leaves mMaxX and mMaxY as they are.
        newX = Math.min(newX, maxX-getWidth());
        newY = Math.min(newY, maxY-getHeight());
        setPosition(newX, newY);
    }

    @Override
    public native void setPositionNative(int id, int x, int y);

    private native void setPositionAndSizeNative(int id, int x, int y, int w, int h);

    public final void setPositionAndSize(int x, int y, int width, int height) {
        // One native call sets all four values. The Java-side mXPos and mYPos are left unchanged.
        setPositionAndSizeNative(id, x, y, width, height);
    }

    @Override
    public native void setSizeNative(int id, int width, int height);

    @Override
    public String toString() {
        // The keys id, Y, X, width and height match what fromString parses.
        StringBuilder stringBuilder = TextUtil.builder("{\"id\":");
        stringBuilder.append(this.id);
        stringBuilder.append(",\"Y\":");
        stringBuilder.append(getY());
        stringBuilder.append(",\"X\":");
        stringBuilder.append(getX());
        stringBuilder.append(",\"width\":");
        stringBuilder.append(getWidth());
        stringBuilder.append(",\"height\":");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
