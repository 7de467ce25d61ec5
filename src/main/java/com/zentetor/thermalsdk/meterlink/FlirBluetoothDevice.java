package com.zentetor.thermalsdk.meterlink;

import android.os.Parcelable;

/**
 * A Bluetooth device found by Meterlink discovery, as the platform's wrapper presents it.
 */
public interface FlirBluetoothDevice extends Parcelable {
    /** @return the device's hardware address */
    String getAddress();

    /** @return the device's name, or null if it has none */
    String getName();

    /** @return the platform's device object */
    Object getDevice();

    /** @return the device's class */
    int getDeviceClass();

    /** @return the device's major class */
    int getMajorDeviceClass();
}
