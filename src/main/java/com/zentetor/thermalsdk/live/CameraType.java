package com.zentetor.thermalsdk.live;

/**
 * CameraType signifies the type of the camera.
 */

public enum  CameraType {
    /**
     * Constant order defines ordinal(), so reordering or inserting constants changes those values.
     */
    GENERIC,
    FLIR_ONE,
    FLIR_EDGE,
    FLIR_EDGE_PRO,
    ACE,
    INTERNAL_LEIA,
    INTERNAL_LUKE,
    UNKNOWN;
}
