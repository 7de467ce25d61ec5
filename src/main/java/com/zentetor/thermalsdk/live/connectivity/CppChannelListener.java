/*
 * Adapts a native channel listener handle to the Java ChannelListener interface: each received
 * byte array is forwarded to the native object, and finalize releases that object once.
 */
package com.zentetor.thermalsdk.live.connectivity;

final class CppChannelListener implements ChannelListener {
    private long mNativeInstance;
    private CppChannelListener(long nativeInstance) {
        mNativeInstance = nativeInstance;
    }

    private static native void nativeDelete(long instance);
    private static native void nativeOnDataReceived(long instance, byte[] data);

    @Override
    public void finalize() {
        // Zeroing the handle after deleting makes a repeated finalize a no-op.
        if(mNativeInstance != 0L) {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0L;
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        if(mNativeInstance != 0L) {
            nativeOnDataReceived(mNativeInstance, data);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling dataReceived");
        }
    }
}
