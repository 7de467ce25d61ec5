/*
 * Plain date-time value with no zone. It is built either from its six fields or from epoch
 * milliseconds, and it compares, hashes and prints by those same fields.
 */
package com.zentetor.thermalsdk.live.remote;

import java.util.Calendar;
import java.util.Objects;

/**
 * A date and time as the camera keeps it: year, month (1-12), day, hour, minute and second, with no
 * time zone.
 */
public class LocalDateTime
{
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;

    public LocalDateTime(int year, int month, int day, int hour, int minute, int second)
    {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * @param epochMillis milliseconds since 1970-01-01, read in the device's time zone
     */
    public static LocalDateTime of(long epochMillis)
    {
        // Calendar.getInstance uses the default time zone, so the same epochMillis yields
        // different fields on devices set to different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochMillis);
        // Calendar.MONTH counts from 0, so March reads 2 and is stored as 3. HOUR_OF_DAY gives 0
        // to 23, and the milliseconds part is dropped.
        return new LocalDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocalDateTime that = (LocalDateTime) o;
        // The constructor stores values as given, with no range check, so equality is plain
        // field-by-field and nothing is normalised first.
        return year == that.year && month == that.month && day == that.day &&
                hour == that.hour && minute == that.minute && second == that.second;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(year, month, day, hour, minute, second);
    }

    @Override
    public String toString()
    {
        // The year is zero-padded to four digits and the other fields to two, so month 3 prints
        // "03" and second 0 prints "00".
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }
}
