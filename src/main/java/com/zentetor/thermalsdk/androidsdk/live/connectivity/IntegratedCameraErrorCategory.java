/*
 * Turns Errc values into ErrorCode objects through one lazily created instance, using each value's
 * ordinal as the numeric code. getMessage(int) goes the other way, treating the number as an Errc
 * ordinal and returning its text.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

final class IntegratedCameraErrorCategory extends ErrorCategory {

    /**
     * Codes are the ordinals, so OK is 0 and CANT_ACCESS_VISUAL_CAMERA is 1; reordering these
     * values changes every code.
     */
    public enum Errc {
        OK,
        CANT_ACCESS_VISUAL_CAMERA
    }

    private static IntegratedCameraErrorCategory singletonInstance;

    private IntegratedCameraErrorCategory() {
    }

    /**
     * Created on first use and reused by every later call.
     */
    private static IntegratedCameraErrorCategory getInstance() {
        if(singletonInstance == null) {
            singletonInstance = new IntegratedCameraErrorCategory();
        }
        return singletonInstance;
    }

    public String getMessage(int i) {
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException here instead of reaching the
        // default message.
        return getMessage(Errc.values()[i]);
    }

    private String getMessage(Errc errc) {
        String message;
        switch (errc) {
            case OK:
                message = "";
                break;
            case CANT_ACCESS_VISUAL_CAMERA:
                message = "Unable to access visual camera.";
                break;
            default:
                message = "Unknown error";
                break;
        }
        return message;
    }

    public static ErrorCode createErrorCode(Errc errc) {
        // Passes the ordinal to the base class, for example 1 for CANT_ACCESS_VISUAL_CAMERA.
        return getInstance().createErrorCode(errc.ordinal());
    }
}
