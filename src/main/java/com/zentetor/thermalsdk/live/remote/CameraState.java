package com.zentetor.thermalsdk.live.remote;

/**
 * The operating state of a connected camera.
 */
public enum CameraState {
    /** The state is not known. */
    UNKNOWN,
    /** The camera is starting up. */
    BOOTING,
    /** The camera is ready for use. */
    READY,
    /** The camera is busy, e.g. saving an image or calibrating. */
    BUSY,
    /** The camera is going into standby. */
    STANDBY,
    /** The camera is shutting down. */
    SHUTTING_DOWN
}
