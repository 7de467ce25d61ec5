/*
 * Lists the hot spot shapes read and written through FireCameraControl.
 */
package com.zentetor.thermalsdk.live.remote;

public enum FireCameraHotSpotShape {
    DISABLED,
    NFPA,
    CROSSHAIR
}
