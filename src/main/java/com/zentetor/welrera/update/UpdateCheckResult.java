package com.zentetor.welrera.update;

import android.content.Context;

import com.zentetor.welrera.R;

/**
 * Whether an update can be carried out now, and if not, why.
 */
public enum UpdateCheckResult {
    UPDATE_SHOULD_BE_PERFORMED(0),
    NO_INTERNET_CONNECTION(R.string.update_check_result_no_internet),
    CAMERA_NOT_CONNECTED(R.string.update_check_result_no_camera);

    private final int mMessageId;

    UpdateCheckResult(int messageId) {
        mMessageId = messageId;
    }

    /**
     * The reason shown to the user; null when the update can go ahead.
     */
    public String getMessage(Context context) {
        return mMessageId == 0 ? null : context.getString(mMessageId);
    }
}
