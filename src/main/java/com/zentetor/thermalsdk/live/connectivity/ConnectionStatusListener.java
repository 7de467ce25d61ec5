package com.zentetor.thermalsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;

import org.jetbrains.annotations.Nullable;

/**
 * Implement this interface to be notified when the camera goes into disconnected state.
 */
public interface ConnectionStatusListener {
    /**
     * Called when the camera goes to disconnected state.
     *
     * @param errorCode Indicating the causes of disconnection.
     */
    void onDisconnected(@Nullable ErrorCode errorCode);
}
