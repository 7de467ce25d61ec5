/*
 * Lists the camera modes used by FireCameraControl's mode properties and queries.
 */
package com.zentetor.thermalsdk.live.remote;

public enum FireCameraMode {
    BASIC,
    SEARCH,
    DETECTION,
    FIRE,
    WHITEHOT
}
