/*
 * An immutable rectangle given by its top-left corner and size; two rectangles are equal only when
 * all four fields match.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * An area of an image: its top-left corner and its size, in pixels.
 */
public class Rectangle
{
    public final int x;
    public final int y;
    /**
     * Width and height are stored as given; nothing rejects zero or negative sizes.
     */
    public final int width;
    public final int height;

    public Rectangle(final int x, final int y, final int width, final int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rectangle that = (Rectangle) o;
        return x == that.x && y == that.y && width == that.width && height == that.height;
    }

    @Override
    public int hashCode()
    {
        // The hash uses the same four fields as equals, so equal rectangles always hash alike.
        return Objects.hash(x, y, width, height);
    }

    @Override
    public String toString()
    {
        return "Rectangle{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
