package com.zentetor.thermalsdk.meterlink;

import org.jetbrains.annotations.NotNull;

/**
 * Persists per-device custom names. AbstractMeterlinkDevice passes the device address as the key
 * and throws before calling when that address is null.
 */
public interface StoreManager {
    /**
     * Stores the custom name provided by the user for the device identified by the given key.
     *
     * @param key Unique address of the device the name will be associated to.
     * @param deviceName Custom name that will be associated to the device specified by the address.
     */
    void storeCustomDeviceName(@NotNull final String key, @NotNull final String deviceName);

    /**
     * Loads the associated custom name for the device identified by the given key.
     *
     * @param key Unique address of the device the name is associated to.
     */
    String getCustomDeviceName(@NotNull final String key);
}
