/*
 * Forwards disconnect events, with their possibly null ErrorCode, to a native listener addressed
 * by a long handle, and releases that native object when the Java wrapper is finalized.
 */
package com.zentetor.thermalsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;

import org.jetbrains.annotations.Nullable;

final class CppConnectionStatusListener implements ConnectionStatusListener {
    private long mNativeInstance;
    private CppConnectionStatusListener(long nativeInstance) {
        mNativeInstance = nativeInstance;
    }

    private static native void nativeDelete(long instance);
    private static native void nativeOnDisconnected(long instance, ErrorCode errorCode);

    @Override
    public void finalize() {
        if (mNativeInstance != 0L) {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0L;
        }
    }

    @Override
    public void onDisconnected(@Nullable ErrorCode errorCode) {
        // A zero handle means finalize already deleted the native object, so the event cannot be
        // delivered and an exception is thrown.
        if (mNativeInstance != 0L) {
            nativeOnDisconnected(mNativeInstance, errorCode);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling onConnectionStatusChanged");
        }
    }
}
