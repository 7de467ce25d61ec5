package com.zentetor.thermalsdk.image.measurements;

import java.util.Objects;

/**
 * Identity of a measurement shape in a thermal image, handed out by the native core.
 */
public final class Guid
{
    private final String mValue;

    public Guid(final String value)
    {
        mValue = value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(mValue, ((Guid) o).mValue);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(mValue);
    }

    @Override
    public String toString()
    {
        return mValue;
    }
}
