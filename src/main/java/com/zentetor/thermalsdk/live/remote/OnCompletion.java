package com.zentetor.thermalsdk.live.remote;

/**
 * Used by writes that finish with no value to return. Errors arrive through OnRemoteError instead.
 */
public interface OnCompletion {
    /**
     * Event completed callback.
     */
    void onCompletion();
}
