/*
 * Circular area measurement whose X and Y are its center and whose width is its diameter, so the
 * radius is width / 2. Hit tests use the Euclidean distance from the center. setPosition and the
 * radius setters clamp or move the center so the circle stays inside the image. toString writes
 * JSON with the keys that fromString reads back.
 */
package com.zentetor.welrera.sdk.measurements;

import common.base.text.util.TextUtil;

import com.zentetor.welrera.sdk.FlirImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A circular set of points on an image
 *
 */
public class CircleMeasurement extends AreaMeasurement {

    public CircleMeasurement() {
        super();
    }

    public CircleMeasurement(FlirImage flirImage) {
        super(flirImage);
    }

    public CircleMeasurement(long i) {
        super(i);
        this.id = createNative();
    }

    public CircleMeasurement(long i, int id) {
        // Wraps an existing native measurement: nothing is created natively
        // and the measurement is not added to an image.
        super(i, id);
    }

    /**
     * This reads X, Y and radius from the JSON that toString writes, ignores id and builds a new
     * measurement through the no-argument constructor. If a key is missing, unboxing the null
     * value throws NullPointerException.
     */
    static public CircleMeasurement fromString(String s) {
        Type type = new TypeToken<Map<String, Integer>>(){}.getType();

        Gson gson = new Gson();
        Map<String, Integer> values = gson.fromJson(s, type);

        CircleMeasurement m = new CircleMeasurement();
        // The position is set first so that setRadius can push the center away from the top and
        // left edges if the radius is larger than the center offset.
        m.setPosition(values.get("X"), values.get("Y"));
        m.setRadius(values.get("radius"));

        return m;
    }

    @Override
    public boolean containsPoint(int x, int y) {
        double distance = Math.sqrt(Math.pow(x - getX(), 2) + Math.pow(y - getY(), 2));
        // Points exactly on the rim are outside: with center (10,10) and radius 5, the point
        // (13,14) lies at distance 5 and gives false.
        return getRadius() > distance;
    }


    @Override
    public boolean containsPoint(int x, int y, int radius) {
        double distance = Math.sqrt(Math.pow(x - getX(), 2) + Math.pow(y - getY(), 2));
        // The tolerance simply adds to the radius.
        return getRadius() + radius > distance;
    }

    @Override
    public native int createNative();

    @Override
    public int getHeightNative(int id) {
        // The bounding box of a circle is square, so height is read as width.
        return getWidthNative(id);
    }

    @Override
    public native int getWidthNative(int id);

    public final int getRadius() {
        // Integer division rounds down: a width of 7 gives radius 3.
        return getWidth() / 2;
    }

    @Override
    public native int getXPosNative(int id);

    @Override
    public native int getYPosNative(int id);

    @Override
    public native void removeNative(int id);

    /**
     * @param newX new center x coordinate
     * @param newY new center y coordinate
     * @param maxX maximum size of image
     * @param maxY maximum size of image
     */
    @Override
    public void setPosition(int newX, int newY, int maxX, int maxY) {
        int r = getRadius();
        // The center is clamped to the range [r, max - r]: with r 10, maxX 100 and newX 95, x
        // becomes 90. If max is less than 2r, the upper clamp wins and the center ends at max - r.
        newX = Math.max(newX, r);
        newY = Math.max(newY, r);

        newX = Math.min(newX, maxX-r);
        newY = Math.min(newY, maxY-r);

        setPosition(newX, newY);
    }

    @Override
    public native void setPositionNative(int id, int x, int y);

    private native void setPositionAndRadiusNative(int id, int x, int y, int r);

    public final void setPositionAndRadius(int x, int y, int radius) {
        setPositionAndRadiusNative(id, x, y, radius);
    }

    public final void setRadius(int r, int maxWidth, int maxHeight) {
        // The radius is capped at half the smaller dimension: in a 100x60 area, r 40 becomes 30.
        r = Math.min(maxWidth / 2, Math.min(maxHeight / 2, r));
        // The center moves left or up when the circle would overflow: at (80,20) in 100x100 with r
        // 30, it moves to (70,20).
        if (r > Math.min(maxWidth - getX(), maxHeight - getY())) {
            int newX = Math.min(getX(), maxWidth - r);
            int newY = Math.min(getY(), maxHeight - r);
            setPosition(newX, newY);
        }
        // The one-argument setRadius then pushes the center off the top and left edges when
        // needed.
        setRadius(r);
    }

    public final void setRadius(int r) {
        // Check if shrinking will need to move the circle because
        // the bounding box will be out of the image
        if (r > Math.min(getX(), getY())) {
            // A center at (5,40) given radius 10 moves to (10,40).
            setPosition(Math.max(getX(), r), Math.max(getY(), r));
        }
        // The diameter goes through the overridden setSize, which demands a square and a minimum
        // of 3.
        setSize(r * 2, r * 2);
    }

    @Deprecated
    @Override
    public void setSize(int width, int height) {
        // Only square sizes are accepted. Sizes below 3 are raised to 3, so the radius is at least
        // 1.
        if (width != height) {
            throw new IllegalArgumentException("Unsupported size");
        } else if (width < 3) {
            width = 3;
            height = 3;
        }
        super.setSize(width, height);
    }

    @Override
    public native void setSizeNative(int id, int width, int height);

    @Override
    public String toString() {
        // The keys id, Y, X and radius match what fromString parses.
        StringBuilder stringBuilder = TextUtil.builder("{\"id\":");
        stringBuilder.append(this.id);
        stringBuilder.append(",\"Y\":");
        stringBuilder.append(getY());
        stringBuilder.append(",\"X\":");
        stringBuilder.append(getX());
        stringBuilder.append(",\"radius\":");
        stringBuilder.append(getRadius());
        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
