/*
 * Supplies USB scanner error codes and their texts through a shared category object.
 * createErrorCode numbers each code by the Errc constant's ordinal. getMessage(int) maps that
 * number back through Errc.values() to fixed text, so the enum's order defines the code numbering.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

final class UsbScannerErrorCategory extends ErrorCategory {

    private static UsbScannerErrorCategory singletonInstance;

    // Error Codes:
    public enum Errc {
        CANT_INIT_SYSTEM_USB_SERVICE,
        USB_HOST_UNSUPPORTED,
        FAILED_TO_CONNECT_UNPLUGGED,
        FAILED_TO_CONNECT_TRY_RESTARTING,
        DEVICE_PERMISSION_DENIED,
        CANT_OPEN_USB_DEVICE
    }

    private UsbScannerErrorCategory(){
        super();
    }

    public static UsbScannerErrorCategory getInstance() {

        if (singletonInstance == null) {
            singletonInstance = new UsbScannerErrorCategory();
        }
        return singletonInstance;
    }

    /**
     * Queries error message
     *
     * @param errc Error code
     * @return error message
     */
    private String getMessage(Errc errc) {
        switch (errc) {
            case CANT_INIT_SYSTEM_USB_SERVICE:
                return "Can't init SystemService (USB_SERVICE)";
            case USB_HOST_UNSUPPORTED:
                return "USB_HOST feature is not supported by this device.";
            case FAILED_TO_CONNECT_UNPLUGGED:
                return "Connection failed. Please check if USB device is plugged in and powered on.";
            case FAILED_TO_CONNECT_TRY_RESTARTING:
                return "Connection failed. Try restarting your USB device.";
            case DEVICE_PERMISSION_DENIED:
                return "No Android USB permission to the device granted";
            case CANT_OPEN_USB_DEVICE:
                return "Can't open USB device. Make sure you have proper access permissions.";
        }
        // Reached only when no case above matches the constant.
        return "Unknown error";
    }

    /**
     * Queries error message
     *
     * @param i message index
     * @return error message
     */
    @Override
    public String getMessage(int i) {
        // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException. For example, 1 maps to
        // USB_HOST_UNSUPPORTED.
        return getMessage(Errc.values()[i]);
    }

    public static ErrorCode createErrorCode(Errc errc) {
        return getInstance().createErrorCode(errc.ordinal());
    }
}
