package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * A circular measurement object
 */
public class MeasurementCircle extends MeasurementShapeMovable implements MeasurementMarker {
    /**
     * Every native method takes this measurement's Guid, which is always mIdentity here, to find
     * its counterpart. The class keeps no fields of its own, so every getter reads live native
     * state.
     */
    private native void setRadiusNative(Guid parentGuid, int radius);

    private native void setSizeNative(Guid parentGuid, int x, int y, int radius);

    private native void moveToNative(Guid parentGuid, int x, int y);

    private native int getHeightNative(Guid parentGuid);

    private native int getWidthNative(Guid parentGuid);

    private native Point getCenterNative(Guid parentGuid);

    private native ThermalValue getMinNative(Guid parentGuid);

    private native ThermalValue getAverageNative(Guid parentGuid);

    private native ThermalValue getMaxNative(Guid parentGuid);

    private native Point getColdSpotNative(Guid parentGuid);

    private native Point getHotSpotNative(Guid parentGuid);

    private native boolean getAreaCalcNative(Guid parentGuid);

    private native AreaDimensions getAreaDimensionsNative(Guid parentGuid);

    private native void setAreaCalcNative(Guid parentGuid, boolean enable);

    private native boolean getAvgCalcNative(Guid parentGuid);

    private native void setAvgCalcNative(Guid parentGuid, boolean enable);

    private native void setMaxCalcNative(Guid parentGuid, boolean enable);

    private native boolean getMaxCalcNative(Guid parentGuid);

    private native boolean isHotSpotMarkerVisibleNative(Guid parentGuid);

    private native void setHotSpotMarkerVisibleNative(Guid parentGuid, boolean enable);

    private native void setMinCalcNative(Guid parentGuid, boolean enable);

    private native boolean getMinCalcNative(Guid parentGuid);

    private native boolean isColdSpotMarkerVisibleNative(Guid parentGuid);

    private native void setColdSpotMarkerVisibleNative(Guid parentGuid, boolean enable);

    /**
     * The private constructor means no Java code outside this class can create one.
     */
    private MeasurementCircle() {
        super();
    }

    /**
     * Calculates the area of the measurement?
     *
     * @return true if calculated, else false.
     */
    @Override
    public boolean getAreaCalc() {
        return getAreaCalcNative(mIdentity);
    }

    /**
     * Gets the dimensions of the measured area.
     *
     * @return AreaDimensions
     */
    @Override
    public AreaDimensions getAreaDimensions() {
        return getAreaDimensionsNative(mIdentity);
    }

    /**
     * Is the average calculation enabled?
     *
     * @return true if enabled, false otherwise
     */
    @Override
    public boolean getAvgCalc() {
        return getAvgCalcNative(mIdentity);
    }

    /**
     * Gets the averege temperature in the measurement,
     * or relative intensity for YUV based images
     *
     * @return the avarage value witip in this measurement
     */
    @Override
    public ThermalValue getAvgValue() {
        return getAverageNative(mIdentity);
    }

    /**
     * This can return null. offset() treats a null center as the measurement having been removed
     * from the collection.
     */
    public Point getCenter() {
        return getCenterNative(mIdentity);
    }

    public int getHeight() {
        return getHeightNative(mIdentity);
    }

    /**
     * Calculates the maximum value within the measurement?
     *
     * @return true if calculated, false otherwise
     */
    @Override
    public boolean getMaxCalc() {
        return getMaxCalcNative(mIdentity);
    }

    /**
     * Is the maximum marker visible
     *
     * @return true if visible, false otherwise
     */
    @Override
    public boolean getMaxMarker() {
        // The max marker is the native hot spot and the min marker is the cold spot. The same
        // pairing holds for the position getters and setters.
        return isHotSpotMarkerVisibleNative(mIdentity);
    }

    /**
     * Gets the maximum marker position or null if not defined
     *
     * @return maximum marker position or null if not defined
     */
    @Override
    public Point getMaxMarkerPosition() {
        return getHotSpotNative(mIdentity);
    }

    /**
     * Gets the maximum temperature in the measurement,
     * or relative intensity for YUV based images
     *
     * @return the highest value witin the  measurement
     */
    @Override
    public ThermalValue getMaxValue() {
        return getMaxNative(mIdentity);
    }

    /**
     * Calculates the minimum value within the measurement?
     *
     * @return true if calculated, false otherwise
     */
    @Override
    public boolean getMinCalc() {
        return getMinCalcNative(mIdentity);
    }

    /**
     * Is the minimum marker visible
     *
     * @return true if visible, false otherwise
     */
    @Override
    public boolean getMinMarker() {
        return isColdSpotMarkerVisibleNative(mIdentity);
    }

    /**
     * Gets the minimum marker position or null if not defined
     *
     * @return minimum marker position or null if not defined
     */
    @Override
    public Point getMinMarkerPosition() {
        return getColdSpotNative(mIdentity);
    }

    /**
     * Gets the minimum temperature in the measurement,
     * or relative intensity for YUV based images
     *
     * @return the lowest temperature in the measurement
     */
    @Override
    public ThermalValue getMinValue() {
        return getMinNative(mIdentity);
    }

    /**
     * Gets the measurements type.
     *
     * @return {@link MeasurementType#CIRCLE}
     */
    @Override
    public MeasurementType getType() {
        // This is a constant answer with no native lookup, so it never touches mIdentity.
        return MeasurementType.CIRCLE;
    }

    public int getWidth() {
        return getWidthNative(mIdentity);
    }

    @Override
    public void moveTo(Point point) throws MeasurementException, IllegalArgumentException {
        // The validity check runs first, so a removed measurement throws MeasurementException
        // before native code is reached. point must be non-null, and its x and y are passed
        // through unchanged.
        checkValid();
        moveToNative(mIdentity, point.x, point.y);
    }

    /**
     * Offsets the measurements position
     *
     * @param deltaX Set an offset in the image field of view
     * @param deltaY Set an offset in the image field of view
     * @throws MeasurementException if the measurement was removed from the collection
     */
    @Override
    public void offset(int deltaX, int deltaY) throws MeasurementException, IllegalArgumentException {
        // This is a relative move: read the center, then move to center plus delta. For example,
        // center (100, 80) with offset(5, -10) lands at (105, 70).
        Point pos = getCenter();
        if (pos == null)
            throw new MeasurementException("Measurement was removed from the collection! Can't change it anymore.");
        // moveTo runs checkValid again before the native move.
        moveTo(new Point(pos.x + deltaX, pos.y + deltaY));
    }

    /**
     * Enables or disables the area calculation for the measurement?
     *
     * @param enable enables or disables the calculation.
     */
    @Override
    public void setAreaCalc(boolean enable) {
        setAreaCalcNative(mIdentity, enable);
    }

    /**
     * Enables or disables the average calculation for the measurement?
     *
     * @param enable enables or disables the calculation,
     * @throws MeasurementException
     */
    @Override
    public void setAvgCalc(boolean enable) throws MeasurementException {
        // This and the other calc and marker setters below check validity before writing, so a
        // removed measurement fails with MeasurementException.
        checkValid();
        setAvgCalcNative(mIdentity, enable);
    }

    /**
     * Enables or disables the calculation ofthe maximum value within the measurement?
     *
     * @param enable enables or disables the calculation
     * @throws MeasurementException
     */
    @Override
    public void setMaxCalc(boolean enable) throws MeasurementException {
        checkValid();
        setMaxCalcNative(mIdentity, enable);
    }

    /**
     * Makes the measurements max marker visible or not
     *
     * @param enable makes the measurements max marker visible or not
     * @throws MeasurementException
     */
    @Override
    public void setMaxMarker(boolean enable) throws MeasurementException {
        checkValid();
        setHotSpotMarkerVisibleNative(mIdentity, enable);
    }

    /**
     * Enables or disables the calculation ofthe minimum value within the measurement?
     *
     * @param enable enables or disables the calculation
     * @throws MeasurementException
     */
    @Override
    public void setMinCalc(boolean enable) throws MeasurementException {
        checkValid();
        setMinCalcNative(mIdentity, enable);
    }

    /**
     * Makes the measurements minimum marker visible or not
     *
     * @param enable makes the measurements minimum marker visible or not
     * @throws MeasurementException
     */
    @Override
    public void setMinMarker(boolean enable) throws MeasurementException {
        checkValid();
        setColdSpotMarkerVisibleNative(mIdentity, enable);
    }

    public void setRadius(int radius) throws IllegalArgumentException {
        setRadiusNative(mIdentity, radius);
    }

    /**
     * Both coordinates and the radius go to native code in a single call. Any range check happens
     * there, because none is done in Java.
     */
    public void setSize(int x, int y, int radius) throws IllegalArgumentException {
        setSizeNative(mIdentity, x, y, radius);
    }

    /**
     * The string representation of the measurment
     *
     * @return the string representation
     */
    @Override
    public String toString() {
        // Each value is a separate native read at call time, so this costs about ten native calls.
        // The m-prefixed labels name no stored fields.
        return "MeasurementCircle [mWidth=" + getWidth() + ", mHeight=" + getHeight() + ", mCenter=" + getCenter() + ", mMin=" + getMinValue() + ", mAverage=" + getAvgValue() + ", mMax=" + getMaxValue() + ", mColdSpot=" + getMinMarkerPosition() + ", mHotSpot=" + getMaxMarkerPosition() + ", areaCalcEnabled=" + getAreaCalc() + ", area=" + getAreaDimensions() + "]";
    }

}
