package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.sdk.FrameRenderer;
import com.zentetor.welrera.sdk.GLFrameReceiver;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/**
 * After the renderer's setup, asks for another draw while the measurements are still waiting
 * to be restored (the eighth frame restores them).
 */
public final class RenderRunnable implements Runnable {
    private final OldLiveFragment.LiveRenderer renderer;

    public RenderRunnable(OldLiveFragment.LiveRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        GLFrameReceiver receiver = FrameRenderer.glFrameReceiver;
        if (renderer.frameCount < 8 && receiver != null) {
            receiver.onFrameReady();
        }
    }
}
