package core.base.app.support;

import com.zentetor.welrera.sdk.device.DeviceInfo;

/**
 * How much usage the app tracks; the level follows the connected device.
 */
public enum TrackingLevel {
    Basic;

    public static TrackingLevel current = Basic;

    /**
     * Every camera is tracked at the basic level.
     */
    public static void trackDevice(DeviceInfo deviceInfo) {
        current = Basic;
    }
}
