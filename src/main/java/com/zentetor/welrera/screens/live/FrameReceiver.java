package com.zentetor.welrera.screens.live;

import android.opengl.GLSurfaceView;

import com.zentetor.welrera.sdk.GLFrameReceiver;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/** A frame from the camera asks the live view's surface for a draw (it renders only when asked). */
public final class FrameReceiver implements GLFrameReceiver {
    private final OldLiveFragment fragment;

    public FrameReceiver(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFrameReady() {
        GLSurfaceView surface = fragment.glSurfaceView;
        if (surface != null) {
            surface.requestRender();
        }
    }
}
