package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;

/**
 * Base for shapes that can be repositioned: spot, rectangle and line. Subclasses decide what is
 * legal; a line accepts moves only when it is horizontal or vertical.
 */
public abstract class MeasurementShapeMovable extends MeasurementShape {

    /**
     * Move shape to specific point. This can be illegal
     * for certain shape combinations.
     *
     * @param location Point to move shape to.
     * @throws MeasurementException If the measurement was removed from the collection.
     * @throws IllegalArgumentException If not allowed to move
     */
    public abstract void moveTo(Point location) throws MeasurementException, IllegalArgumentException;

    /**
     * Offset shape by defined x and y. This can be illegal
     * for certain shape combinations.
     *
     * @param xOffset Point x offset
     * @param yOffset Point y offset
     * @throws MeasurementException If the measurement was removed from the collection.
     * @throws IllegalArgumentException If not allowed to offset
     */
    public abstract void offset(int xOffset, int yOffset) throws MeasurementException, IllegalArgumentException;

}
