package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.ThermalValue;

import org.jetbrains.annotations.NotNull;

/**
 * Measurement handle for rectangle.
 */
public class MeasurementRectangle extends MeasurementShapeMovable implements MeasurementMarker {

    /**
     * Callers cannot construct a rectangle. Handles come from
     * MeasurementShapeCollection.getRectangles.
     */
    private MeasurementRectangle() {
    }

    /**
     * @return Rectangle width, or -1 if unavailable.
     */
    public int getWidth() {
        // Each call fetches the whole rectangle again. -1 stands for a null rectangle from native
        // code, so check for it before using the value as a size.
        Rectangle rect = getRectangleNative(mIdentity);
        return rect != null ? rect.width : -1;
    }

    /**
     * @return Type of the item.
     */
    @Override
    public MeasurementType getType() {
        return MeasurementType.RECTANGLE;
    }

    /**
     * @return Top-left position of rectangle.
     */
    public Point getPosition() {
        Rectangle rect = getRectangleNative(mIdentity);
        // Returns null rather than a point when no rectangle is available; offset relies on that.
        return rect != null ? new Point(rect.x, rect.y) : null;
    }

    /**
     * @return Rectangle height, or -1 if unavailable.
     */
    public int getHeight() {
        Rectangle rect = getRectangleNative(mIdentity);
        // Same -1 convention as getWidth.
        return rect != null ? rect.height : -1;
    }

    /**
     * Set rectangle width.
     *
     * @param width Rectangle width.
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If the width cannot be set.
     */
    public void setWidth(int width) throws MeasurementException, IllegalArgumentException {
        // Rejects an invalidated handle before the native call.
        checkValid();
        setWidthNative(mIdentity, width);
    }

    /**
     * Sets a new position for the tool, such that the top-left corner of its bounding rectangle is
     * set to the specified location.
     *
     * @param location Point of new location
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If the tool cannot be moved there.
     */
    @Override
    public void moveTo(Point location) throws MeasurementException, IllegalArgumentException {
        // Checks the handle first, so a removed rectangle throws MeasurementException instead of
        // reaching native code with a null id.
        checkValid();
        moveToNative(mIdentity, location.x, location.y);
    }

    /**
     * Offset rectangle by defined x and y.
     *
     * @param xOffset Point x offset
     * @param yOffset Point y offset
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If the tool cannot be moved there.
     */
    @Override
    public void offset(int xOffset, int yOffset) throws MeasurementException, IllegalArgumentException {
        // Position is the top-left corner, so e.g. (10,20) with offset (5,-3) moves to (15,17). A
        // null position is taken as removal.
        Point current = getPosition();
        if (current == null) {
            throw new MeasurementException("Measurement was removed from the collection! Can't change it anymore.");
        }
        // The int sums wrap silently on overflow. The moved point still goes through moveTo and
        // its handle check.
        moveTo(new Point(current.x + xOffset, current.y + yOffset));
    }

    /**
     * Sets a new rectangle for the measurement.
     *
     * @param rectangle size
     */
    public void setRectangle(@NotNull Rectangle rectangle) {
        // Sets position and size in one native call instead of moveTo followed by setWidth and
        // setHeight. rectangle must be non-null because its fields are read here.
        setRectangleNative(mIdentity, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    /**
     * @return Get current image rectangle
     */
    public Rectangle getRectangle() {
        // Returns whatever native code gives, including null when no rectangle is available.
        return getRectangleNative(mIdentity);
    }

    /**
     * Set rectangle height.
     *
     * @param height Rectangle height
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If the height cannot be set.
     */
    public void setHeight(int height) throws MeasurementException, IllegalArgumentException {
        checkValid();
        // Same handle check as setWidth.
        setHeightNative(mIdentity, height);
    }

    /**
     * @param on Set calculation for average value of the measurement item.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    @Override
    public void setAvgCalc(boolean on) throws MeasurementException {
        checkValid();
        // The calculation and marker settings below all reach the native shape through mIdentity.
        // Setters that call checkValid first throw MeasurementException after removal.
        setAvgCalcNative(mIdentity, on);
    }

    /**
     * @return Return on calculation for average value.
     */
    @Override
    public boolean getAvgCalc() {
        return getAvgCalcNative(mIdentity);
    }

    /**
     * @param on Set calculation for area of the measurement item.
     */
    @Override
    public void setAreaCalc(boolean on) {
        setAreaCalcNative(mIdentity, on);
    }

    /**
     * @return Return on area calculation state.
     */
    @Override
    public boolean getAreaCalc() {
        return getAreaCalcNative(mIdentity);
    }

    /**
     * @return Dimensions of area as defined by minimum and maximum X and Y.
     */
    @Override
    public AreaDimensions getAreaDimensions() {
        return getAreaDimensionsNative(mIdentity);
    }

    /**
     * Show a marker at the coldest position of tool.
     *
     * @param show True to show marker, false to hide.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    @Override
    public void setMinMarker(boolean show) throws MeasurementException {
        checkValid();
        setColdSpotMarkerVisibleNative(mIdentity, show);
    }


    /**
     * @return Coldest measureable point of tool.
     */
    @Override
    public Point getMinMarkerPosition() {
        return getColdSpotNative(mIdentity);
    }

    /**
     * @return Returns showState of min marker.
     */
    @Override
    public boolean getMinMarker() {
        return isColdSpotMarkerVisibleNative(mIdentity);
    }

    /**
     * @param show True to show marker, false to hide.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    @Override
    public void setMaxMarker(boolean show) throws MeasurementException {
        checkValid();
        setHotSpotMarkerVisibleNative(mIdentity, show);
    }

    /**
     * @return Warmest measureable point of tool.
     */
    @Override
    public Point getMaxMarkerPosition() {
        return getHotSpotNative(mIdentity);
    }

    /**
     * @return Returns showState of max marker.
     */
    @Override
    public boolean getMaxMarker() {
        return isHotSpotMarkerVisibleNative(mIdentity);
    }

    /**
     * @param on Enable calculation of min temperature in tool area.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    @Override
    public void setMinCalc(boolean on) throws MeasurementException {
        checkValid();
        setMinCalcNative(mIdentity, on);
    }

    /**
     * @return Get calculation value for the minimum value in tool area.
     */
    @Override
    public boolean getMinCalc() {
        return getMinCalcNative(mIdentity);
    }

    /**
     * @return Minimum value of tool as immutable ThermalValue.
     */
    @Override
    public ThermalValue getMinValue() {
        return getMinNative(mIdentity);
    }


    /**
     * @param on Enable calculation of max temperature in tool area.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    @Override
    public void setMaxCalc(boolean on) throws MeasurementException {
        checkValid();
        setMaxCalcNative(mIdentity, on);
    }

    /**
     * @return Get calculation value for the maximum value in tool area.
     */
    @Override
    public boolean getMaxCalc() {
        return getMaxCalcNative(mIdentity);
    }

    /**
     * @return Maximum value of tool as immutable ThermalValue.
     */
    @Override
    public ThermalValue getMaxValue() {
        return getMaxNative(mIdentity);
    }

    /**
     * @return Average value of tool as immutable ThermalValue.
     */
    @Override
    public ThermalValue getAvgValue() {
        return getAverageNative(mIdentity);
    }

    @Override
    public String toString() {
        // Reads the rectangle four times and each other value separately from native code.
        // Unavailable size fields show as -1 and an unavailable position as null.
        return "MeasurementRectangle [mWidth=" + getWidth() + ", mHeight=" + getHeight() + ", mLocation="
                + getPosition() + ", mRectangle=" + getRectangle() + ", mMin=" + getMinValue() + ", mAverage="
                + getAvgValue() + ", mMax=" + getMaxValue() + ", mColdSpot=" + getMinMarkerPosition() + ", mHotSpot="
                + getMaxMarkerPosition() + ", areaCalcEnabled=" + getAreaCalc() + ", area=" + getAreaDimensions() + "]";
    }

    /**
     * Native peers, all keyed by the shape's Guid. This class holds no geometry of its own.
     */
    private native void setWidthNative(Guid id, int width);

    private native Rectangle getRectangleNative(Guid id);

    private native void setRectangleNative(Guid id, int x, int y, int width, int height);

    private native void setHeightNative(Guid id, int height);

    private native boolean getAreaCalcNative(Guid id);

    private native void setAreaCalcNative(Guid id, boolean on);

    private native void setAvgCalcNative(Guid id, boolean on);

    private native boolean getAvgCalcNative(Guid id);

    private native AreaDimensions getAreaDimensionsNative(Guid id);

    private native ThermalValue getAverageNative(Guid id);

    private native void moveToNative(Guid id, int x, int y);

    private native void setColdSpotMarkerVisibleNative(Guid id, boolean show);

    private native void setHotSpotMarkerVisibleNative(Guid id, boolean show);

    private native boolean isColdSpotMarkerVisibleNative(Guid id);

    private native boolean isHotSpotMarkerVisibleNative(Guid id);

    private native Point getColdSpotNative(Guid id);

    private native Point getHotSpotNative(Guid id);

    private native void setMinCalcNative(Guid id, boolean enabled);

    private native void setMaxCalcNative(Guid id, boolean enabled);

    private native ThermalValue getMinNative(Guid id);

    private native ThermalValue getMaxNative(Guid id);

    private native boolean getMinCalcNative(Guid id);

    private native boolean getMaxCalcNative(Guid id);
}
