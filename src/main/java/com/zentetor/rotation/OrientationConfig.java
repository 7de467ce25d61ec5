package com.zentetor.rotation;

import com.zentetor.welrera.utils.Orientation;

/**
 * How a view is turned and sized in one device position.
 */
public final class OrientationConfig {
    public final Orientation.Position position;
    public final float rotation;
    public final ResizeMode resizeMode;

    public OrientationConfig(Orientation.Position position, float rotation, ResizeMode resizeMode) {
        this.position = position;
        this.rotation = rotation;
        this.resizeMode = resizeMode;
    }
}
