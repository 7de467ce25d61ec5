package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Package-private contract implemented by DiscoveryFactory. A scan reports through the listener's
 * callbacks, not through return values. The scan overload without a type is the same as passing a
 * null CameraType, and stop() with no arguments covers every interface.
 */
interface Discovery
{
    /**
     *  Scan for cameras on the given interfaces.
     *  The result will be posted on the given aDiscoveryEventListener
     *  in the various callbacks.
     */
    void scan(@NotNull DiscoveryEventListener aDiscoveryEventListener, @NotNull CommunicationInterface... aInterfaces);

    /**
     *  See {@link #scan(DiscoveryEventListener, CommunicationInterface...)}.
     *
     *  For more on different camera types see {@link com.zentetor.thermalsdk.live.CameraType}
     */
    void scan(@NotNull DiscoveryEventListener aDiscoveryEventListener, @Nullable CameraType aCameraType, @NotNull CommunicationInterface... aInterfaces);

    /*
     * For the given interfaces stop the current ongoing discovery scan.
     */
    void stop(@NotNull CommunicationInterface... aInterfaces);

    /*
     * Stop any ongoing discovery scan.
     */
    void stop();

    /*
     * Check if there is an ongoing discovery scan
     */
    boolean isDiscovering();

    /*
     * Check if there is an ongoing discovery scan
     * on the given communication interface.
     */
    boolean isDiscovering(@NotNull CommunicationInterface aCommunicationInterface);
}
