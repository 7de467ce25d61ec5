package com.zentetor.welrera.sdk;

/**
 * Defines a callback notified by the renderer when a frame is ready.
 */
public interface GLFrameReceiver
{
    /**
     * onFrameReady() is called by renderer when a new frame has been rendered.
     */
    public void onFrameReady();
}
