/*
 * Represents an elliptical measurement whose state lives on the native side, reached through the
 * Guid in the inherited mIdentity field. Each public method forwards to a private native method
 * that takes that identity. Min, max and average calculation, hot and cold spot markers, and area
 * dimensions are each switched on and read this way. The calculation and marker setters, and
 * moveTo, call checkValid before their native call, so they can throw MeasurementException without
 * changing anything. offset is built from getPosition followed by moveTo.
 */
package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Shape covering an elliptical area with a center, height,
 * width, radius for x and y, and moving functions.
 *
 * @see MeasurementShapeMovable#moveTo(Point)
 * @see #getPosition()
 * @see #getHeight()
 * @see #getWidth()
 */
@SuppressWarnings("unused")
public class MeasurementEllipse extends MeasurementShapeMovable implements MeasurementMarker {
    /**
     * Area calculation is switched and read straight through the native layer, and
     * getAreaDimensions returns whatever the native side reports for this identity.
     */
    @Override
    public void setAreaCalc(boolean areaCalcEnabled) { setAreaCalcNative(mIdentity, areaCalcEnabled); }
    @Override
    public boolean getAreaCalc() { return getAreaCalcNative(mIdentity); }
    @Override
    public AreaDimensions getAreaDimensions() { return getAreaDimensionsNative(mIdentity);  }

    /**
     * checkValid runs before the native call, so a failing check leaves the max calculation
     * setting unchanged.
     */
    @Override
    public void setMaxCalc(boolean maxCalcEnabled) throws MeasurementException { checkValid(); setMaxCalcNative(mIdentity, maxCalcEnabled); }
    @Override
    public boolean getMaxCalc() { return getMaxCalcNative(mIdentity); }
    @Override
    public ThermalValue getMaxValue() { return getMaxNative(mIdentity); }
    /**
     * Native counterparts for the max calculation, each keyed by the shape identity.
     */
    private native boolean getMaxCalcNative(Guid identity);
    private native void setMaxCalcNative(Guid identity, boolean enabled);
    private native ThermalValue getMaxNative(Guid identity);

    @Override
    public void setMinCalc(boolean minCalcEnabled) throws MeasurementException { checkValid(); setMinCalcNative(mIdentity, minCalcEnabled); }
    @Override
    public boolean getMinCalc() { return getMinCalcNative(mIdentity); }
    @Override
    public ThermalValue getMinValue() { return getMinNative(mIdentity); }
    private native boolean getMinCalcNative(Guid identity);
    private native void setMinCalcNative(Guid identity, boolean enabled);
    private native ThermalValue getMinNative(Guid identity);

    /**
     * The max marker maps onto the native hot-spot marker, and getMaxMarkerPosition reads the
     * hot-spot point.
     */
    @Override
    public void setMaxMarker(boolean max) throws MeasurementException { checkValid(); setHotSpotMarkerVisibleNative(mIdentity, max); }

    @Override
    public boolean getMaxMarker() { return isHotSpotMarkerVisibleNative(mIdentity); }

    @Override
    public Point getMaxMarkerPosition() { return getHotSpotNative(mIdentity); }

    /**
     * The min marker maps onto the native cold-spot marker in the same way.
     */
    @Override
    public void setMinMarker(boolean min) throws MeasurementException { checkValid(); setColdSpotMarkerVisibleNative(mIdentity, min); }

    @Override
    public boolean getMinMarker() { return isColdSpotMarkerVisibleNative(mIdentity); }

    @Override
    public Point getMinMarkerPosition() { return getColdSpotNative(mIdentity); }

    /**
     * Average follows the same pattern, and getAvgValue reads its value through getAverageNative.
     */
    @Override
    public void setAvgCalc(boolean avgEnabled) throws MeasurementException { checkValid(); setAvgCalcNative(mIdentity, avgEnabled); }
    @Override
    public boolean getAvgCalc() { return getAvgCalcNative(mIdentity); }
    @Override
    public ThermalValue getAvgValue() { return getAverageNative(mIdentity); }
    private native boolean getAvgCalcNative(Guid identity);
    private native void setAvgCalcNative(Guid identity, boolean enabled);
    private native ThermalValue getAverageNative(Guid identity);

    /**
     * position must not be null, because its x and y are read for the native call, and checkValid
     * runs first.
     */
    @Override
    public void moveTo(Point position) throws MeasurementException, IllegalArgumentException { checkValid(); moveToNative(mIdentity, position.x, position.y); }

    /**
     * Offsets are relative to the current center. For example, a center of (10, 20) with offsets
     * (5, -3) moves the ellipse to (15, 17).
     */
    @Override
    public void offset(int offsetX, int offsetY) throws MeasurementException, IllegalArgumentException {
        final Point position = getPosition();
        // If the native side returns no center, this is reported as a removed measurement through
        // MeasurementException, and no move happens.
        if (position != null) {
            moveTo(new Point(position.x + offsetX, position.y + offsetY));
        } else {
            throw new MeasurementException("Measurement was removed from the collection! Can't change it anymore.");
        }
    }

    /**
     * The position is the ellipse center, as reported by the native side.
     */
    public Point getPosition() { return getCenterNative(mIdentity); }

    public int getHeight() { return getHeightNative(mIdentity); }
    public int getWidth() { return getWidthNative(mIdentity); }

    public int getRadiusX() { return getRadiusXNative(mIdentity); }
    public int getRadiusY() { return getRadiusYNative(mIdentity); }
    public void setRadii(int radiusX, int radiusY) throws IllegalArgumentException { setRadiusNative(mIdentity, radiusX, radiusY); }
    private native void setRadiusNative(Guid identity, int radiusX, int radiusY);

    /**
     * Sets the center x, y and both radii in a single native call.
     */
    public void setEllipse(int x, int y, int radiusX, int radiusY) throws IllegalArgumentException { setEllipseNative(mIdentity, x, y, radiusX, radiusY); }

    @Override
    public MeasurementType getType() { return MeasurementType.ELLIPSE; }

    @Override
    public String toString() {
        // Each field is a separate native query, so the values are read one after another at the
        // moment each getter runs.
        return "MeasurementEllipse [width=" + getWidth() +
                ", height=" + getHeight() +
                ", center=" + getPosition() +
                ", radiusX=" + getRadiusX() +
                ", radiusY=" + getRadiusY() +
                ", min=" + getMinValue() +
                ", average=" + getAvgValue() +
                ", max=" + getMaxValue() +
                ", coldSpot=" + getMinMarkerPosition() +
                ", hotSpot=" + getMaxMarkerPosition() +
                ", areaCalcEnabled=" + getAreaCalc() +
                ", area=" + getAreaDimensions() +
                "]";
    }

    /**
     * Private, so no other Java class can construct an ellipse with new.
     */
    private MeasurementEllipse() { }

    /**
     * Native accessors keyed by identity. The center, hot spot and cold spot come back as Point
     * objects.
     */
    private native Point getCenterNative(Guid identity);
    private native int getRadiusXNative(Guid identity);
    private native int getRadiusYNative(Guid identity);
    private native int getHeightNative(Guid identity);
    private native int getWidthNative(Guid identity);
    private native void moveToNative(Guid identity, int x, int y);
    private native Point getHotSpotNative(Guid identity);
    private native Point getColdSpotNative(Guid identity);
    private native boolean isHotSpotMarkerVisibleNative(Guid identity);
    private native boolean isColdSpotMarkerVisibleNative(Guid identity);
    private native void setHotSpotMarkerVisibleNative(Guid identity, boolean visible);
    private native void setColdSpotMarkerVisibleNative(Guid identity, boolean visible);
    private native boolean getAreaCalcNative(Guid identity);
    private native void setAreaCalcNative(Guid identity, boolean enabled);
    private native AreaDimensions getAreaDimensionsNative(Guid identity);

    private native void setEllipseNative(Guid identity, int x, int y, int radiusX, int radiusY);
}
