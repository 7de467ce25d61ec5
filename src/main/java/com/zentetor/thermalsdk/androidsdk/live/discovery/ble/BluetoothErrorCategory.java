/*
 * Maps the Errc values to ErrorCode objects and messages through one shared category instance.
 * Codes are enum ordinals: createErrorCode(BLUETOOTH_TURNED_OFF) yields code 3, and getMessage(3)
 * indexes Errc.values() back to that constant and returns its text.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

public final class BluetoothErrorCategory extends ErrorCategory {

    public enum Errc {
        OK,
        MISSING_PERMISSION,
        BLUETOOTH_NOT_SUPPORTED,
        BLUETOOTH_TURNED_OFF,
        DISCOVERY_ERROR,
        CONNECTION_ERROR;

        /**
         * True when errc equals a freshly built code for this constant, so equality follows
         * ErrorCode.equals.
         */
        public boolean compare(ErrorCode errc) {
            return createErrorCode(this).equals(errc);
        }
    }

    /**
     * Lazily set by getInstance; each call after the first returns the same object.
     */
    private static BluetoothErrorCategory singletonInstance = null;

    private BluetoothErrorCategory() {
    }

    @Override
    public String getMessage(int i) {
        // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException from the array lookup.
        return this.getMessage(Errc.values()[i]);
    }

    private String getMessage(Errc errorCode) {
        switch (errorCode) {
            case OK:
                return "";
            case MISSING_PERMISSION:
                return "Missing permission to perform the Bluetooth request.";
            case BLUETOOTH_NOT_SUPPORTED:
                return "Bluetooth not available/supported on this device.";
            case BLUETOOTH_TURNED_OFF:
                return "Bluetooth turned off.";
            case DISCOVERY_ERROR:
                return "Generic Bluetooth discovery error.";
            case CONNECTION_ERROR:
                return "Generic Bluetooth connection error.";
        }

        return "Unknown error.";
    }

    public static BluetoothErrorCategory getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new BluetoothErrorCategory();
        }

        return singletonInstance;
    }

    public static ErrorCode createErrorCode(Errc category)
    {
        return getInstance().createErrorCode(category.ordinal());
    }
}
