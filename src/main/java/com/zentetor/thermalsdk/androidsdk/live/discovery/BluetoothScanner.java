/*
 * Reports Bluetooth camera discovery as unsupported: scan does no searching and immediately sends
 * the listener an INTERFACE_NOT_SUPPORTED error for BLUETOOTH, while poll and stop do nothing and
 * close only delegates to stop.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.content.Context;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.DiscoveryErrorCode;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;

/**
 * Camera scanner for the Bluetooth communication interface.
 * Scanning is not supported and reports an "interface not supported" discovery error.
 */
final class BluetoothScanner implements CameraScanner {

    private final Context mContext;

    public BluetoothScanner(Context context) {
        mContext = context;
    }

    @Override
    public void scan(DiscoveryEventListener discoveryEventListener) {
        // The error is delivered synchronously on the caller's thread before scan returns, so a
        // listener must cope with a callback during the scan call itself.
        discoveryEventListener.onDiscoveryError(CommunicationInterface.BLUETOOTH, DiscoveryErrorCode.INTERFACE_NOT_SUPPORTED.toErrorCode());
    }

    @Override
    public void poll() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void close() {
        stop();
    }
}
