/*
 * Checked exception tagged with a MeterlinkExceptionType that callers read through getType; the
 * one-argument constructor leaves the message null.
 */
package com.zentetor.thermalsdk.meterlink;

public final class MeterlinkException extends Exception {
    private final MeterlinkExceptionType mType;

    public MeterlinkException(MeterlinkExceptionType type) {
        mType = type;
    }
    public MeterlinkException(MeterlinkExceptionType type, String description) {
        super(description);
        mType = type;
    }

    public MeterlinkExceptionType getType() {
        return mType;
    }
}
