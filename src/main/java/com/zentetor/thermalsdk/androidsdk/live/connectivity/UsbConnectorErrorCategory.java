/*
 * Turns USB connector error kinds into ErrorCodes of one shared category and gives each numeric
 * code its text. createErrorCode passes the Errc ordinal to the base class, and getMessage maps
 * that number back through Errc.values().
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

/**
 * Error category of the USB connector. Each Errc ordinal is the numeric code carried in an
 * ErrorCode; OK is 0, so it is no error.
 */
final class UsbConnectorErrorCategory extends ErrorCategory {

    /**
     * Order matters: the ordinal is the numeric code, so reordering these values would make a code
     * map to different text.
     */
    public enum Errc {
        OK,
        INVALID_USB_REFERENCE,
        INVALID_PARAMETERS,
        USB_PERMISSIONS_NOT_GRANTED_FOR_DEVICE,
        CANT_OPEN_USB_DEVICE,
        UNABLE_TO_CLAIM_INTERFACE,
        INCORRECT_USB_STATE,
        CANT_SEND_DATA,
        GENERAL_IO_ERROR
    }

    private static UsbConnectorErrorCategory singletonInstance;

    private UsbConnectorErrorCategory() {
    }

    /**
     * Created lazily on first use; synchronized so that concurrent first calls share one instance.
     */
    private static synchronized UsbConnectorErrorCategory getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new UsbConnectorErrorCategory();
        }
        return singletonInstance;
    }

    @Override
    public String getMessage(int i) {
        // Example: createErrorCode(CANT_SEND_DATA) carries 7, and getMessage(7) returns "Can't
        // send data to the USB device". An i outside 0..8 throws ArrayIndexOutOfBoundsException
        // before reaching the fallback.
        switch (Errc.values()[i]) {
            case OK:
                return "OK";
            case INVALID_USB_REFERENCE:
                return "The USB connection is no longer current";
            case INVALID_PARAMETERS:
                return "Invalid parameters";
            case USB_PERMISSIONS_NOT_GRANTED_FOR_DEVICE:
                return "No Android USB permission to the device granted";
            case CANT_OPEN_USB_DEVICE:
                return "Can't open USB device";
            case UNABLE_TO_CLAIM_INTERFACE:
                return "Unable to claim the USB interface";
            case INCORRECT_USB_STATE:
                return "The USB connection is in the wrong state";
            case CANT_SEND_DATA:
                return "Can't send data to the USB device";
            case GENERAL_IO_ERROR:
                return "USB I/O error";
        }
        return "Unknown error";
    }

    public static ErrorCode createErrorCode(Errc errc) {
        return getInstance().createErrorCode(errc.ordinal());
    }
}
