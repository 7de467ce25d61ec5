/*
 * Pairs an integer code with the native category handle that interprets it. Messages come from
 * native code unless the unit-test flag is set.
 */
package com.zentetor.thermalsdk;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ErrorCode
{
    private static boolean underUnittest = false;

    private long nativeCategory;
    private int code;

    public ErrorCode(final int code, long nativeCategory)
    {
        this.code = code;
        this.nativeCategory = nativeCategory;
    }

    private native String nativeGetMessage();

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || ErrorCode.class != o.getClass())
        {
            return false;
        }
        final ErrorCode errorCode = (ErrorCode) o;
        // Two codes are equal only when both the number and the category handle match, so equal
        // numbers from different categories differ; hashCode uses the same two fields.
        return Integer.valueOf(code).equals(errorCode.code) &&
                nativeCategory == errorCode.nativeCategory;
    }

    public int getCode()
    {
        return code;
    }

    @NotNull
    public String getMessage()
    {
        if (underUnittest)
        {
            return "under unittest";
        } else
        {
            return nativeGetMessage();
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(code, nativeCategory);
    }

    public boolean isError()
    {
        // Zero means success; any other value, including a negative one, counts as an error.
        return code != 0;
    }

    @Override
    public String toString()
    {
        return "ErrorCode{" +
                "message='" + getMessage() + '\'' +
                ", code=" + getCode() +
                '}';
    }
}
