package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * Receives what the USB driver reads from the camera, per channel, and the errors of the link.
 */
interface InternalUsbTransportLayerCallback {
    void onDataReceived(byte[] data, ProtocolType protocolType);

    void onError(ErrorCode errorCode);
}
