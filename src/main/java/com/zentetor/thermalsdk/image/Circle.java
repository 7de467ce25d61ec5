/*
 * An immutable value type for a circle; equality and hash combine the centre's own equals with the
 * radius.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * A circle in an image: its centre and its radius, in pixels.
 */
public class Circle
{
    public final Point center;
    public final int radius;

    public Circle(final Point center, final int radius)
    {
        this.center = center;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Circle circle = (Circle) o;
        // Objects.equals makes two circles with null centres compare equal instead of throwing.
        return radius == circle.radius && Objects.equals(center, circle.center);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(center, radius);
    }

    @Override
    public String toString()
    {
        // Example: centre (3,4) with radius 5 gives "Circle{center=Point{x=3, y=4}, radius=5}".
        return "Circle{center=" + center + ", radius=" + radius + '}';
    }
}
