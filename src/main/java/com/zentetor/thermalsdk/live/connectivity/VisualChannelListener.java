package com.zentetor.thermalsdk.live.connectivity;

import java.nio.ByteBuffer;

/**
 * Implement this interface to receive visual data frames.
 */

public interface VisualChannelListener {
    /**
     * Called when new visual data has been received.
     */
    void onVisualDataReceived(int mSizeX, int mSizeY, int mSizeXBytes, int mType, ByteBuffer mData, int mOffset, int mLength, ByteBuffer mMetaData, int mMetaOffset, int mMetaLength, ByteBuffer mNativeBuffersMetaData, long mRefMetaData);
}
