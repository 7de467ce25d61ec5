package com.zentetor.welrera.sdk;

import com.zentetor.welrera.sdk.device.Device;

/**
 * Told when a camera is connected or disconnected; register with
 * {@link WelreRa#registerDeviceCallback(DeviceCallback)}.
 */
public interface DeviceCallback {

    void onDeviceConnected(Device device, boolean firstConnection);

    void onDeviceDisconnected();
}
