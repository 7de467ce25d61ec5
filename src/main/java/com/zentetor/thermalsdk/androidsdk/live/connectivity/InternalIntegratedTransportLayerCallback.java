/*
 * Carries YUV frames with their plane buffers, row stride and millisecond timestamp, and errors,
 * from the driver.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;

import java.nio.ByteBuffer;

interface InternalIntegratedTransportLayerCallback {
    void onVisualDataReceived(int width, int height, int rowStride, ByteBuffer Ybuffer, ByteBuffer UBuffer, ByteBuffer VBuffer, long timeStamp);

    void onError(ErrorCode errorCode);
}
