package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * OnRemoteError interface.
 */
public interface OnRemoteError {

    /**
     * Error callback method.
     *
     * @param error Error returned by call.
     */
    void onRemoteError(ErrorCode error);
}
