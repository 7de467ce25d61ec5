/*
 * Maps the resource-tree error enum onto integer codes, using the ordinal, inside a lazily created
 * single category instance, and turns each code back into a message.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

final class ResTreeErrorCategory extends ErrorCategory {

    public enum Errc {
        OK,
        UNSUPPORTED_RESOURCE_TYPE
    }

    private static ResTreeErrorCategory singletonInstance;

    public static ErrorCode createErrorCode(Errc errc) {
        // The code is the ordinal, so OK is 0 and UNSUPPORTED_RESOURCE_TYPE is 1; reordering the
        // constants changes every issued code.
        return getInstance().createErrorCode(errc.ordinal());
    }

    private static ResTreeErrorCategory getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new ResTreeErrorCategory();
        }
        return singletonInstance;
    }

    private ResTreeErrorCategory() {
        super();
    }

    @Override
    public String getMessage(int errc) {
        // Any int outside 0 to 1 throws ArrayIndexOutOfBoundsException from values() before the
        // switch is reached.
        return getMessage(Errc.values()[errc]);
    }

    private String getMessage(Errc errc) {
        switch (errc) {
            case OK:
                return "";
            case UNSUPPORTED_RESOURCE_TYPE:
                return "Unsupported resource type encountered";
            default:
                throw new RuntimeException();
        }
    }
}
