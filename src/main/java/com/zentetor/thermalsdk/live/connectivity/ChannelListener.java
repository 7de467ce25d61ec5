package com.zentetor.thermalsdk.live.connectivity;

/**
 * Receives the data that arrives on one channel of a camera connection (frames, configuration or
 * file I/O).
 */
public interface ChannelListener {
    void onDataReceived(byte[] data);
}
