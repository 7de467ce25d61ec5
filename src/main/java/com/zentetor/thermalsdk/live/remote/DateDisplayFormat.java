/*
 * Enum of the date display formats used by CameraUISettingsControl.
 */
package com.zentetor.thermalsdk.live.remote;

public enum DateDisplayFormat {

    YMD,
    MDY,
    DMY

}
