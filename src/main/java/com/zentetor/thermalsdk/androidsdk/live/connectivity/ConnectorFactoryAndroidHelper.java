package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;

/**
 * Registers the Android USB transport with the native connector factory. The native USB connector
 * reaches the camera through {@link UsbHandler}, with the context given here. Called by
 * ThermalSdkAndroid.init through reflection.
 */
final class ConnectorFactoryAndroidHelper {
    private static native void nativeRegisterUsbConnector(Context context);

    public static void registerAndroidConnectors(Context context) {
        nativeRegisterUsbConnector(context);
    }
}
