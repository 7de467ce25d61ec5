package com.zentetor.thermalsdk.androidsdk.live.discovery;

/**
 * One way of finding network cameras (NSD, JmDNS or the hotspot's client list), driven by
 * WifiScanner.
 */
interface WifiScannerWorkerInterface {
    void discoverDevices();

    void poll();

    void stopDiscovery();
}
