/*
 * Passes each visual frame received through VisualChannelListener on to a native listener object,
 * with the same twelve values in the same order, and deletes that native object once when the
 * wrapper is finalized.
 */
package com.zentetor.thermalsdk.live.connectivity;

import java.nio.ByteBuffer;

final class CppVisualChannelListener implements VisualChannelListener {
    private long mNativeInstance;
    private CppVisualChannelListener(long nativeInstance) {
        mNativeInstance = nativeInstance;
    }

    private static native void nativeDelete(long instance);
    private static native void nativeOnVisualDataReceived(long instance, int mSizeX, int mSizeY, int mSizeXBytes, int mType, ByteBuffer mData, int mOffset, int mLength, ByteBuffer mMetaData, int mMetaOffset, int mMetaLength, ByteBuffer mNativeBuffersMetaData, long mRefMetaData);

    @Override
    public void finalize() {
        if(mNativeInstance != 0L) {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0L;
        }
    }

    @Override
    public void onVisualDataReceived(int mSizeX, int mSizeY, int mSizeXBytes, int mType, ByteBuffer mData, int mOffset, int mLength, ByteBuffer mMetaData, int mMetaOffset, int mMetaLength, ByteBuffer mNativeBuffersMetaData, long mRefMetaData) {
        if(mNativeInstance != 0L) {
            // Argument order must match the native signature exactly; the ByteBuffers are passed
            // as references, so native code sees the caller's buffers, positions and offsets
            // unchanged.
            nativeOnVisualDataReceived(mNativeInstance,mSizeX ,mSizeY ,mSizeXBytes ,mType ,mData ,mOffset ,mLength ,mMetaData ,mMetaOffset ,mMetaLength ,mNativeBuffersMetaData ,mRefMetaData);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling onVisualDataReceived");
        }
    }
}
