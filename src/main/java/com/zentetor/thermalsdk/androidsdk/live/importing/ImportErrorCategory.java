/*
 * Turns import failures into ErrorCode values and back into messages, storing each Errc as its
 * ordinal. createErrorCode passes the ordinal to the single shared instance, and getMessage(int)
 * turns it back into the enum to pick the text.
 */
package com.zentetor.thermalsdk.androidsdk.live.importing;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

final class ImportErrorCategory extends ErrorCategory {

    private static ImportErrorCategory singletonInstance;

    @Override
    public String getMessage(int value) {
        // The int is used as an index into values(), so 3 gives MASS_STORAGE_NOT_READY, and any
        // number outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return getMessage(Errc.values()[value]);
    }

    public static ErrorCode createErrorCode(Errc value) {
        return ImportErrorCategory.getInstance().createErrorCode(value.ordinal());
    }

    private ImportErrorCategory() {
    }

    public static ImportErrorCategory getInstance() {
        // The instance is created on the first call and reused after that.
        if (singletonInstance == null)
            singletonInstance = new ImportErrorCategory();
        return singletonInstance;
    }

    private String getMessage(Errc value) {
        switch (value) {
            case MASS_STORAGE_NOT_READY:
                return "Mass storage root is not prepared.";
            case FILE_NOT_FOUND:
                return "Unable to find specified file.";
            case GENERAL_IO_ERROR:
                return "General IO exception occurred. See LogCat output for details.";
            case CANT_OPEN_USB_DEVICE:
                return "Can't open USB device. Make sure you have proper access permissions.";
            case CANT_INIT_SYSTEM_USB_SERVICE:
                return "Can't init SystemService (USB_SERVICE)";
            case OK:
                // OK maps to an empty message.
                return "";
            default:
                return "Unknown error";
        }
    }

    /**
     * The codes are stored as ordinals, so reordering or inserting constants changes what stored
     * numbers mean.
     */
    public enum Errc {
        OK,
        CANT_INIT_SYSTEM_USB_SERVICE,
        CANT_OPEN_USB_DEVICE,
        MASS_STORAGE_NOT_READY,
        FILE_NOT_FOUND,
        GENERAL_IO_ERROR,
    }
}
