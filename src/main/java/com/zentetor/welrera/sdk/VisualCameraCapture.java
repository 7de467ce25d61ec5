/*
 * Opens the default camera with the widest preview no wider than 640 pixels, a frame-rate range
 * capped at 15 and 30 fps, and YV12 format. It streams previews into an off-screen SurfaceTexture
 * and hands a copy of each preview frame to the FrameDelegate. If any later step fails, open
 * releases the camera and returns false; release stops the preview and frees the camera and
 * texture.
 */
package com.zentetor.welrera.sdk;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

public class VisualCameraCapture implements Camera.PreviewCallback {
    public interface FrameDelegate{
        void didReceiveVisualCameraFrame(byte[] buffer);
    }
    public FrameDelegate mFrameDelegate;
    public VisualCameraCapture(FrameDelegate frameDelegate){
        this.mFrameDelegate = frameDelegate;
    }

    @Override
    public final void onPreviewFrame(byte[] bytes, Camera camera) {

        // The delegate gets its own copy, so it can keep the array after the callback returns.
        byte[] tempBytes = bytes.clone();
        mFrameDelegate.didReceiveVisualCameraFrame(tempBytes);
    }

    public Camera mCamera;
    public int mWidth, mHeight;
    public SurfaceTexture mTexture;

    public boolean open() {
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            return false;
        }
        if ( mCamera == null ) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // Starts with no size and keeps the widest supported size up to 640. For
        // example, widths 1280, 640 and 320 give 640.
        Camera.Size previewSize = null;
        for ( Camera.Size size : previewSizes ) {
            if ( size.width <= 640 && (previewSize == null || size.width > previewSize.width)) {
                previewSize = size;
            }
        }
        if ( previewSize == null ) {
            mCamera.release();
            return false;
        } else {
            mWidth = previewSize.width;
            mHeight = previewSize.height;
        }
        parameters.setPreviewSize(mWidth, mHeight);
        // Ranges are in thousandths of a frame per second. A range is taken only if its minimum is
        // at most 15000, its maximum is at most 30000, and both are strictly above the best so
        // far. For example, [7500,30000], [15000,15000] and [15000,30000] keep [7500,30000], since
        // neither later range raises both ends.
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        int[] previewFpsRange = new int[]{0, 0};
        for ( int[] fpsRange : fpsRanges ) {
            boolean minimum = fpsRange[0] <= 15000 && fpsRange[0] > previewFpsRange[0];
            boolean maximum = fpsRange[1] <= 30000 && fpsRange[1] > previewFpsRange[1];
            if ( minimum && maximum ) {
                previewFpsRange = fpsRange;
            }
        }
        // When no range fits, the camera's default range is kept.
        if ( previewFpsRange[1] > 0 ) {
            parameters.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.YV12);
        try {
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) { mCamera.release(); mCamera = null; return false; }
        try {
            // The preview needs a target before startPreview; this texture is never shown, so
            // frames reach the app only through the preview callback.
            mTexture = new SurfaceTexture(10);
            mCamera.setPreviewTexture(mTexture);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            release();
            return false;
        }
        return true;
    }
    /**
     * Any failure during teardown, such as a camera that was never opened, is printed, and the
     * remaining steps are skipped.
     */
    public void release() {
        try {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            mTexture.release();
            mTexture = null;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
