package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Measurement handle for line.
 */
public class MeasurementLine extends MeasurementShapeMovable implements MeasurementMarker {

    /**
     * No outside Java code can construct a line. Handles come from
     * MeasurementShapeCollection.getLines, which fills them from native arrays.
     */
    private MeasurementLine() {
    };

    /**
     * @return Line start point.
     */
    public Point getStart() {
        return getStartNative(mIdentity);
    }

    /**
     * @return Line end point.
     */
    public Point getEnd() {
        return getEndNative(mIdentity);
    }

    /**
     * @return Type of the item.
     */
    @Override
    public MeasurementType getType() {
        return MeasurementType.LINE;
    }

    /**
     * Move line to specific point.
     *
     * @param location Point to move the line to. Must not be oblique.
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If this is invoked on oblique line.
     */
    @Override
    public void moveTo(Point location) throws MeasurementException, IllegalArgumentException {
        checkValid();
        // Only axis-aligned lines may be moved. If either endpoint of a valid line cannot be read,
        // both checks return false, so such a line throws IllegalArgumentException here
        // rather than MeasurementException. A zero-length line passes because it is both
        // horizontal and vertical.
        if (!isHorizontal() && !isVertical()) {
            throw new IllegalArgumentException("This function cannot be used for oblique line");
        }
        moveToNative(mIdentity, location.x, location.y);
    }

    /**
     * @return True if line is horizontal.
     */
    public boolean isHorizontal() {
        Point s = getStartNative(mIdentity);
        Point e = getEndNative(mIdentity);
        // A null endpoint from native code counts as not horizontal. Equal y values decide it;
        // e.g. (3,7) to (40,7) is horizontal.
        return null != s && null != e && s.y == e.y;
    }

    /**
     * @return True if line is vertical.
     */
    public boolean isVertical() {
        Point s = getStartNative(mIdentity);
        Point e = getEndNative(mIdentity);
        // Same null rule as isHorizontal but comparing x; e.g. (5,2) to (5,90) is vertical.
        return null != s && null != e && s.x == e.x;
    }

    /**
     * Set line given start and end point. Note that certain methods depend
     * on horizontal/vertical property of line.
     *
     * @param start Point A
     * @param end   Point B
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If the line cannot be set.
     */
    public void setLine(Point start, Point end) throws MeasurementException, IllegalArgumentException {
        // Throws MeasurementException once remove or invalidate has cleared mIdentity, before
        // anything reaches native code. The new line may be oblique, after which moveTo and offset
        // throw.
        checkValid();
        setLineNative(mIdentity, start.x, start.y, end.x, end.y);
    }

    /**
     * Offset line by defined x and y.
     *
     * @param xOffset Point x offset
     * @param yOffset Point y offset
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If this is invoked on oblique line.
     */
    @Override
    public void offset(int xOffset, int yOffset) throws MeasurementException, IllegalArgumentException {
        // The current start point is the base for the shift. A null start is taken to mean the
        // line was removed.
        Point start = getStart();
        if (start == null) {
            throw new MeasurementException("Measurement was removed from the collection! Can't change it anymore.");
        }
        // E.g. start (10,20) with offset (5,-3) moves to (15,17). The sums are plain int
        // arithmetic and wrap near Integer.MAX_VALUE. Going through moveTo keeps the oblique-line
        // check.
        moveTo(new Point(start.x + xOffset, start.y + yOffset));
    }

    /**
     * @param on Set calculation for average value of the measurement item.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    @Override
    public void setAvgCalc(boolean on) throws MeasurementException {
        checkValid();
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
        // Every field is a fresh native read, eight in all, so the text reflects the state at the
        // moment of printing.
        return "MeasurementLine [mStart=" + getStart() + ", mMin=" + getMinValue() + ", mAverage=" + getAvgValue()
                + ", mMax=" + getMaxValue() + ", mColdSpot=" + getMinMarkerPosition() + ", mHotSpot="
                + getMaxMarkerPosition() + ", areaCalcEnabled=" + getAreaCalc() + ", area=" + getAreaDimensions() + "]";
    }

    /**
     * All native methods look the shape up by its Guid. This class keeps no geometry or values of
     * its own.
     */
    private native Point getStartNative(Guid id);

    private native Point getEndNative(Guid id);

    private native void moveToNative(Guid id, int x, int y);

    private native void setLineNative(Guid id, int startX, int startY, int endX, int endY);

    private native boolean getAreaCalcNative(Guid id);

    private native void setAreaCalcNative(Guid id, boolean on);

    private native void setAvgCalcNative(Guid id, boolean on);

    private native boolean getAvgCalcNative(Guid id);

    private native AreaDimensions getAreaDimensionsNative(Guid id);

    private native ThermalValue getAverageNative(Guid id);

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
