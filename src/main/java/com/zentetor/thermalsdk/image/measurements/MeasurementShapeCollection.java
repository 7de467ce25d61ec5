package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collection of measurement items.
 */
public class MeasurementShapeCollection {

    private ThermalImage mThermalImage;

    private MeasurementShapeCollection() {
    }

    /**
     * The order is fixed: spots, rectangles, lines, ellipses, deltas, references. Each type is a
     * separate native fetch, and the result is a new list.
     */
    public List<MeasurementShape> getItems () {
        List<MeasurementShape> items = new ArrayList<>();
        items.addAll(getSpots());
        items.addAll(getRectangles());
        items.addAll(getLines());
        items.addAll(getEllipses());
        items.addAll(getDeltas());
        items.addAll(getReferences());
        return items;
    }

    /**
     * @param item Proxy item to test for.
     * @return True if the proxy handle is from this collection.
     */
    public boolean contains(MeasurementShape item) {
        // The type is sent as its enum ordinal, so reordering MeasurementType changes what native
        // code receives here and in remove and addDelta. A null item throws NullPointerException.
        return this.containsNative(item.getIdentity(), item.getType().ordinal());
    }

    /**
     * @return Number of items in collection.
     */
    public int size() {
        // Counted by native code, not derived from getItems.
        return sizeNative();
    }

    /**
     * Clears current item collection.
     */
    public void clear() {
        // The whole list is captured before any removal, so removing items cannot disturb the
        // loop.
        List<MeasurementShape> items = new ArrayList<>();
        items.addAll(getSpots());
        items.addAll(getRectangles());
        items.addAll(getLines());
        items.addAll(getEllipses());
        items.addAll(getDeltas());
        items.addAll(getReferences());
        for(MeasurementShape s: items) {
            remove(s);
        }
    }

    /**
     * Remove individual item.
     *
     * @param item Proxy item to remove from collection.
     */
    public void remove(MeasurementShape item) {
        // Native removal must come before invalidate, which clears the Guid that removal needs.
        // invalidate also invalidates the shape's local thermal parameters.
        this.removeShapeNative(item.getIdentity(), item.getType().ordinal());
        item.invalidate();
    }

    /**
     * @return Get list of spot measurement shapes.
     */
    public List<MeasurementSpot> getSpots() {
        List<MeasurementSpot> list = new ArrayList<>();
        // Copying the native array into an ArrayList gives callers a mutable list detached from
        // the collection. Adding to that list adds no shape.
        Collections.addAll(list, this.getMeasurementSpotsNative());
        return list;
    }

    /**
     * @return Get list of rectangle measurement shapes.
     */
    public List<MeasurementRectangle> getRectangles() {
        List<MeasurementRectangle> list = new ArrayList<>();
        Collections.addAll(list, this.getMeasurementRectanglesNative());
        return list;
    }

    /**
     * @return Get list of lines measurement shapes.
     */
    public List<MeasurementLine> getLines() {
        List<MeasurementLine> list = new ArrayList<>();
        Collections.addAll(list, this.getMeasurementLinesNative());
        return list;
    }

    /**
     * @return Get list of ellipse measurement shapes.
     */
    public List<MeasurementEllipse> getEllipses() {
        List<MeasurementEllipse> list = new ArrayList<>();
        Collections.addAll(list, this.getMeasurementEllipsesNative());
        return list;
    }

    /**
     * @return Get list of difference measurement shapes.
     */
    public List<MeasurementDelta> getDeltas() {
        List<MeasurementDelta> list = new ArrayList<>();
        Collections.addAll(list, this.getMeasurementDeltasNative());
        return list;
    }

    /**
     * @return Get list of reference measurement shapes.
     */
    public List<MeasurementReference> getReferences() {
        List<MeasurementReference> list = new ArrayList<>();
        Collections.addAll(list, this.getMeasurementReferencesNative());
        return list;
    }

    /**
     * Add temperature measuring spot shape.
     *
     * @param x Position x.
     * @param y Position y.
     */
    public void addSpot(int x, int y) throws IllegalArgumentException {
        this.addMeasurementSpotNative(x, y);
    }

    /**
     * Add temperature measuring rectangle.
     *
     * @param x      Rectangle left
     * @param y      Rectangle top
     * @param width  Rectangle width
     * @param height Rectangle height
     */
    public void addRectangle(int x, int y, int width, int height) throws IllegalArgumentException {
        this.addMeasurementRectangleNative(x, y, width, height);
    }

    /**
     * Add temperature measuring horizontal line shape.
     *
     * @param y position of line in image.
     */
    public void addHorizontalLine(int y) throws IllegalArgumentException {
        // One native call serves both axes; true means pos is a y coordinate.
        this.addMeasurementLineNative(y, true);
    }

    /**
     * Add temperature measuring vertical line shape.
     *
     * @param x position of line in image.
     */
    public void addVerticalLine(int x) throws IllegalArgumentException {
        // false means pos is an x coordinate.
        this.addMeasurementLineNative(x, false);
    }

    /**
     * Add temperature measuring arbitrary line shape.
     *
     * @param start Start point of line.
     * @param end End point of line.
     */
    public void addLine(Point start, Point end) throws IllegalArgumentException {
        // start and end must be non-null. Their coordinates are passed as four ints, start first.
        this.addMeasurementObliqueLineNative(start.x, start.y, end.x, end.y);
    }

    /**
     * Add temperature measuring ellipse shape.
     *
     * @param x      Ellipse rectangle left.
     * @param y      Ellipse rectangle top.
     * @param width  Ellipse rectangle width.
     * @param height Ellipse rectangle height.
     */
    public void addEllipse(int x, int y, int width, int height) throws IllegalArgumentException {
        this.addMeasurementEllipseNative(x, y, width, height);
    }

    /**
     * Create difference object where the first item is the minuend and the second is the subtrahend.
     *
     * @param item1 Minuend
     * @param item1ValueTypes Measurement of interest
     * @param item2 Subtrahend
     * @param item2ValueTypes Measurement of interest
     */
    public void addDelta(MeasurementShape item1, DeltaMemberValueType item1ValueTypes,
                         MeasurementShape item2, DeltaMemberValueType item2ValueTypes) throws IllegalArgumentException {
        // Order matters: item1 is the minuend and item2 the subtrahend, so e.g. 30.0 and 25.0 give
        // 5.0. Each shape is passed as its Guid plus its type ordinal.
        this.addDeltaNative(item1.mIdentity, item1.getType().ordinal(), item1ValueTypes, item2.mIdentity, item2.getType().ordinal(), item2ValueTypes);
    }

    /**
     * Add reference temperature to use in difference measurements rather than using a reference item.
     *
     * @param referenceValue - reference to compare to
     */
    public void addReference(ThermalValue referenceValue) throws IllegalArgumentException {
        // The value goes straight to native code with no check on the Java side.
        this.addReferenceNative(referenceValue);
    }

    private native void removeShapeNative(Guid id, int type);

    private native int sizeNative();

    private native MeasurementSpot[] getMeasurementSpotsNative();

    private native MeasurementRectangle[] getMeasurementRectanglesNative();

    private native MeasurementLine[] getMeasurementLinesNative();

    private native MeasurementEllipse[] getMeasurementEllipsesNative();

    private native MeasurementDelta[] getMeasurementDeltasNative();

    private native MeasurementReference[] getMeasurementReferencesNative();

    private native void addMeasurementSpotNative(int x, int y);

    private native void addMeasurementRectangleNative(int x, int y, int width, int height);

    private native void addMeasurementObliqueLineNative(int x1, int y1, int x2, int y2);

    private native void addMeasurementLineNative(int pos, boolean horizontal);

    private native void addMeasurementEllipseNative(int x, int y, int width, int height);

    /**
     * Shape types are passed as MeasurementType ordinals.
     */
    private native void   addDeltaNative(Guid item1, int motherShapeType, DeltaMemberValueType deltaValueTypeMother,
                                         Guid item2, int subShapeType, DeltaMemberValueType deltaValueTypeSub);

    private native void addReferenceNative(ThermalValue referenceValue);

    private native boolean containsNative(Guid id, int type);
}
