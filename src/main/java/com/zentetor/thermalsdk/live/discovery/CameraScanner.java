package com.zentetor.thermalsdk.live.discovery;

import org.jetbrains.annotations.NotNull;

/**
 * Use to scan for online cameras.
 */
@SuppressWarnings("unused")
public interface CameraScanner extends AutoCloseable {
    /**
     * Initiates the camera (hardware) scanner for an endless scan that will need to be stopped via {@link #stop()} when done scanning.
     *
     * @param eventListener A call back instance for receiving discovery events
     */
    void scan(@NotNull DiscoveryEventListener eventListener);

    /**
     * Polls the scanner; to be called after {@link #scan(DiscoveryEventListener)} has been called.
     */
    void poll();

    /**
     * Stops the camera (hardware) scanner.
     */
    void stop();
}
