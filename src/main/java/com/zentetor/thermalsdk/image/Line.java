package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * A horizontal or vertical line through an image, given by a single pixel coordinate.
 */
public class Line
{
    /**
     * Enumeration of different line orientations
     */
    public enum LineOrientation
    {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * The pixel coordinate of the line, column for vertical lines and row for horizontal.
     */
    public final int coordinate;
    /**
     * Orientation of the line, see {@link LineOrientation}
     */
    public final LineOrientation orientation;

    /**
     * Create a line with the values specified.
     *
     * @param coordinate the pixel coordinate of the line, column for vertical lines and row for horizontal.
     * @param orientation  orientation of the line, see {@link LineOrientation}
     *
     * @throws java.lang.IllegalArgumentException if the coordinate is less than zero
     */
    public Line(final int coordinate, final LineOrientation orientation)
    {
        // Both fields are assigned before the check because verifyInputValues reads the field, not
        // the parameter. If the check throws, no instance is returned.
        this.coordinate = coordinate;
        this.orientation = orientation;
        verifyInputValues();
    }

    private void verifyInputValues()
    {
        // Zero is a valid row or column, so only negative values are rejected. There is no upper
        // bound against the image size, and orientation is not checked for null.
        if (coordinate < 0)
        {
            throw new IllegalArgumentException("Can't create a line with negative coordinate value:" + coordinate);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Line line = (Line) o;
        // Enum constants are singletons, so == compares orientation correctly.
        return coordinate == line.coordinate &&
                orientation == line.orientation;
    }

    @Override
    public int hashCode()
    {

        // This must hash the same two fields that equals compares.
        return Objects.hash(coordinate, orientation);
    }

    @Override
    public String toString()
    {
        return "Line{" +
                ", coordinate=" + coordinate +
                ", orientation=" + orientation.name() +
                '}';
    }
}
