/*
 * Holds an immutable set of statistics for an image: the minimum, maximum and average values, the
 * standard deviation, and the cold-spot and hot-spot positions. Only the private constructor
 * creates instances, so callers outside this class cannot build one directly. equals, hashCode and
 * toString all use the same six fields.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

public final class ImageStatistics
{
    public final ThermalValue min;
    public final ThermalValue max;
    public final ThermalValue average;
    public final ThermalDelta standardDeviation;
    public final Point coldSpot;
    public final Point hotSpot;

    private ImageStatistics(ThermalValue min, ThermalValue max, ThermalValue average, ThermalDelta standardDeviation,
                            Point coldSpot, Point hotSpot) {
        this.min = min;
        this.max = max;
        this.average = average;
        this.standardDeviation = standardDeviation;
        this.coldSpot = coldSpot;
        this.hotSpot = hotSpot;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        // The getClass comparison is exact, and because the class is final, no subclass instance
        // can compare equal.
        if (o == null || getClass() != o.getClass())
            return false;
        ImageStatistics that = (ImageStatistics) o;
        // Objects.equals treats two null fields as equal, so statistics with missing fields
        // compare field by field without throwing.
        return Objects.equals(min, that.min) &&
                Objects.equals(max, that.max) &&
                Objects.equals(average, that.average) &&
                Objects.equals(standardDeviation, that.standardDeviation) &&
                Objects.equals(coldSpot, that.coldSpot) &&
                Objects.equals(hotSpot, that.hotSpot);
    }

    public int hashCode()
    {
        return Objects.hash(min, max, average, standardDeviation, coldSpot, hotSpot);
    }

    public String toString()
    {
        return  "ImageStatistics{" +
                "min=" + min +
                ", max=" + max +
                ", average=" + average +
                ", standardDeviation=" + standardDeviation +
                ", coldSpot=" + coldSpot +
                ", hotSpot=" + hotSpot +
                '}';
    }
}
