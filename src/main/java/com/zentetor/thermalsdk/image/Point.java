/*
 * An immutable pixel coordinate with value equality, so points can serve as map keys or set
 * members.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * A pixel position in an image.
 */
public class Point
{
    public final int x;
    public final int y;

    public Point(final int x, final int y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Only the exact class matches, so a subclass instance with the same x and y is not equal.
        if (o == null || getClass() != o.getClass()) return false;
        Point point = (Point) o;
        return x == point.x && y == point.y;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(x, y);
    }

    @Override
    public String toString()
    {
        return "Point{x=" + x + ", y=" + y + '}';
    }
}
