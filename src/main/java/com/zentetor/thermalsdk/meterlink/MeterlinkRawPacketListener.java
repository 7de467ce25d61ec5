package com.zentetor.thermalsdk.meterlink;

/**
 * Receives each packet a Meterlink meter sends, before it is parsed.
 */
public interface MeterlinkRawPacketListener {
    void onPacketReceived(byte[] packet);
}
