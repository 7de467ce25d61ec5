package com.zentetor.welrera.update;

/**
 * The reasons an update can end without success, as reported to DialogUpdateInProgress.showFinalStatus.
 */
public final class UpdateErrorCode {
    public static final int NETWORK_ERROR = 1;
    public static final int CRC_MISMATCH = 2;
    public static final int CANCELED_BY_USER = 3;
    public static final int NO_UPDATE_AVAILABLE = 4;
    public static final int DEVICE_ERROR = 5;

    private UpdateErrorCode() {
    }
}
