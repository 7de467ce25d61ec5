package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Measurement handle for spot meter.
 */
public class MeasurementSpot extends MeasurementShapeMovable {

    /**
     * Callers cannot construct a spot. Handles come from MeasurementShapeCollection.getSpots.
     */
    private MeasurementSpot() {
    }

    /**
     * @return Type of the item.
     */
    @Override
    public MeasurementType getType() {
        return MeasurementType.SPOT;
    }

    /**
     * Move spot to specified location.
     *
     * @param location Point to move the spot to.
     * @throws MeasurementException     If the measurement was removed from the collection.
     * @throws IllegalArgumentException If the spot cannot be moved there.
     */
    @Override
    public void moveTo(Point location) throws MeasurementException, IllegalArgumentException {
        // Checks the handle before passing the coordinates to native code.
        checkValid();
        moveToNative(mIdentity, location.x, location.y);
    }

    /**
     * Offset spot by defined x and y.
     *
     * @param xOffset Point x offset
     * @param yOffset Point y offset
     * @throws MeasurementException     If the current position cannot be determined.
     * @throws IllegalArgumentException If the spot cannot be moved there.
     */
    @Override
    public void offset(int xOffset, int yOffset) throws MeasurementException, IllegalArgumentException {
        // The offset is applied to the current position, e.g. (10,20) with (5,-3) gives (15,17). A
        // null position throws MeasurementException.
        Point p = getPosition();
        if (p == null) {
            throw new MeasurementException("Unable to determine initial position to offset from.");
        } else {
            moveTo(new Point(p.x + xOffset, p.y + yOffset));
        }
    }

    /**
     * @return Position of spot.
     */
    public Point getPosition() {
        return getPositionNative(mIdentity);
    }

    /**
     * @return Temperature value under spot.
     */
    public ThermalValue getValue() {
        return getThermalValueNative(mIdentity);
    }

    @Override
    public String toString() {
        Point p = getPosition();
        // Each coordinate prints as -1 when the position is unavailable, so printing never
        // dereferences a null point.
        return "MeasurementSpot [x=" + ((p == null) ? -1 : p.x) + ", y="
                + ((p == null) ? -1 : p.y) + ", Value=" + getValue() + "]";
    }

    private native Point getPositionNative(Guid id);

    private native void moveToNative(Guid id, int x, int y);

    private native ThermalValue getThermalValueNative(Guid id);

}
