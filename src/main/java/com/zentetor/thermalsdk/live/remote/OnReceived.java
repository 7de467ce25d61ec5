package com.zentetor.thermalsdk.live.remote;

/**
 * Generic callback interface.
 * @param <T> Type returned by callback.
 */
public interface OnReceived<T> {

    /**
     * Event received callback.
     *
     * @param value value returned by callback.
     */
    void onReceived(T value);
}
