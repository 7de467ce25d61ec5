/*
 * Base for error categories backed by a native object. Subclasses supply the messages, and the
 * native handle ties each ErrorCode created here to this category.
 */
package com.zentetor.thermalsdk;

public abstract class ErrorCategory
{
    private static boolean underUnittest = false;
    private long nativeCategory;

    public ErrorCategory()
    {
        if (underUnittest)
        {
            nativeCategory = 0L;
        } else
        {
            nativeCategory = createNativeCategory();
        }
    }

    private native long createNativeCategory();

    private static native void deleteNativeCategory(long nativeCategory);

    public abstract String getMessage(int code);

    public ErrorCode createErrorCode(int code)
    {
        return new ErrorCode(code, this.nativeCategory);
    }

    @Override
    public void finalize()
    {
        // The zero check and reset stop the native object from being deleted twice, and skip
        // deletion under unit tests.
        if (nativeCategory != 0L)
        {
            deleteNativeCategory(nativeCategory);
            this.nativeCategory = 0L;
        }
    }
}
