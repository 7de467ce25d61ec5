/*
 * Immutable pair of two values, either of which may be null. Its equality, hash and text all come
 * from both fields.
 */
package com.zentetor.thermalsdk.utils;

import java.util.Objects;

/**
 * Two values held together.
 */
public class Pair<F, S>
{
    public final F first;
    public final S second;

    public Pair(final F first, final S second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pair<?, ?> pair = (Pair<?, ?>) o;
        // Type arguments are erased, so a Pair<String, Integer> and a Pair<Object, Object> whose
        // members are equal count as equal.
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(first, second);
    }

    @Override
    public String toString()
    {
        return "Pair{" + first + ", " + second + '}';
    }
}
