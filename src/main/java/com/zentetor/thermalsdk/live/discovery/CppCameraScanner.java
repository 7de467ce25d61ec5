/*
 * Implements CameraScanner over a native scanner addressed by a long handle: scan hands the event
 * listener to native code, poll and stop forward the handle, and close or finalize deletes the
 * native scanner. Once closed the handle is 0 and scan, poll and stop throw NullPointerException.
 */
package com.zentetor.thermalsdk.live.discovery;

import org.jetbrains.annotations.NotNull;

final class CppCameraScanner implements CameraScanner {
    private long mNativeInstance;

    private CppCameraScanner(long nativeInstance) {
        mNativeInstance = nativeInstance;
    }

    private static native void nativeScan(long instance, DiscoveryEventListener listener);
    private static native void nativePoll(long instance);
    private static native void nativeStop(long instance);
    private static native void nativeDelete(long instance);

    @Override
    public void scan(@NotNull DiscoveryEventListener eventListener) {
        if (mNativeInstance != 0L) {
            nativeScan(mNativeInstance, eventListener);
        } else {
            throw new NullPointerException("Native instance pointer is null when starting the scan");
        }
    }

    @Override
    public void poll() {
        // The interface expects poll to follow scan; this wrapper does not enforce that order.
        if (mNativeInstance != 0L) {
            nativePoll(mNativeInstance);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling poll");
        }
    }

    @Override
    public void stop() {
        if (mNativeInstance != 0L) {
            nativeStop(mNativeInstance);
        } else {
            throw new NullPointerException("Native instance pointer is null when stopping the scan");
        }
    }

    @Override
    public void finalize() {
        // close zeroes the handle, so finalizing after an explicit close deletes nothing twice.
        close();
    }

    @Override
    public void close() {
        if (mNativeInstance != 0L) {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0L;
        }
    }
}
