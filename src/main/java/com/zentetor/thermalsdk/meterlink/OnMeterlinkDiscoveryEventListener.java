/*
 * Callbacks of a Meterlink discovery. Found devices arrive one at a time, failures arrive as a
 * MeterlinkException, and separate calls mark the start and the finish.
 */
package com.zentetor.thermalsdk.meterlink;

/**
 * Receives the events of a Meterlink discovery.
 */
public interface OnMeterlinkDiscoveryEventListener {
    void onMeterlinkDeviceFound(AbstractMeterlinkDevice meterlinkDevice);

    void onMeterlinkDiscoveryError(MeterlinkException meterlinkException);

    void onMeterlinkDiscoveryStarted();

    void onMeterlinkDiscoveryFinished();
}
