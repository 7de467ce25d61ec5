package com.zentetor.thermalsdk.meterlink;

/**
 * The platform's Bluetooth adapter, as Meterlink discovery uses it.
 */
public interface FlirBluetoothAdapter {
    /** @return true if Bluetooth is on */
    boolean isEnabled();

    /** @return the platform's adapter object, or null on a device without Bluetooth */
    Object getAdapter();
}
