/*
 * Base for remote shapes: holds camera and measurement id; subclasses supply getType.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.live.Camera;

public abstract class RemoteShape {
    protected Camera mCamera;
    protected int id;

    public abstract RemoteMeasurementType getType();

}
