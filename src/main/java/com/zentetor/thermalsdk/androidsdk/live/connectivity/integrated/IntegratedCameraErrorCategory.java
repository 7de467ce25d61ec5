/*
 * Maps integrated-camera errors to ErrorCode values and messages: createErrorCode passes an Errc
 * ordinal through one lazily created shared instance, and getMessage turns that integer back into
 * the same constant, so OK yields an empty message and CANT_ACCESS_VISUAL_CAMERA a fixed text.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

final class IntegratedCameraErrorCategory extends ErrorCategory {

    @Override
    public String getMessage(int code) {
        // Integer codes are Errc ordinals, so reordering the constants changes what existing codes
        // mean.
        return getMessage(Errc.values()[code]);
    }

    public enum Errc {
        OK,
        CANT_ACCESS_VISUAL_CAMERA,
    }

    private String getMessage(Errc errc) {
        switch (errc) {
            case OK:
                return "";
            case CANT_ACCESS_VISUAL_CAMERA:
                return "Unable to access visual camera.";
        }
        return "Unknown error";
    }

    private static IntegratedCameraErrorCategory singletonInstance = null;

    private IntegratedCameraErrorCategory() {
    }

    private static IntegratedCameraErrorCategory getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new IntegratedCameraErrorCategory();
        }
        return singletonInstance;
    }

    public static ErrorCode createErrorCode(Errc errc) {
        return getInstance().createErrorCode(errc.ordinal());
    }

}
