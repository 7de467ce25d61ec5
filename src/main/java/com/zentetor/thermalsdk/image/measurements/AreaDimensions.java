package com.zentetor.thermalsdk.image.measurements;

/**
 * Various sizes of the selected area
 */
@SuppressWarnings("unused")
public class AreaDimensions {
    /** The area **/
    public final double area;
    /** The height **/
    public final double height;
    /** The width **/
    public final double width;
    /** The length **/
    public final double length;
    /** The x radius **/
    public final double radiusX;
    /** The y radius **/
    public final double radiusY;

    /**
     * Whether the area is valid or not
     */
    public final boolean valid;

    /**
     * Private constructor, and every field is final, so values never change after construction.
     * The numbers are stored whatever valid says, so check valid before using them.
     */
    private AreaDimensions(double area, double height, double width, double length, double radiusX, double radiusY, boolean valid) {
        this.area = area;
        this.height = height;
        this.width = width;
        this.length = length;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "AreaDimensions{" +
                "area=" + area +
                ", height=" + height +
                ", width=" + width +
                ", length=" + length +
                ", radiusX=" + radiusX +
                ", radiusY=" + radiusY +
                ", valid=" + valid +
                '}';
    }
}
