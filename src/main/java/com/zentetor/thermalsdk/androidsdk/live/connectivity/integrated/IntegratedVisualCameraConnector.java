/*
 * Serves the integrated phone camera as a connector that only supplies visual frames. connect
 * builds a VisualCameraModule with a fixed 1440x1080 preview and a 15 fps target, startFrame and
 * stopFrame drive its streaming, and each frame comes back through deliverVisualData to the
 * listener set by setExternalVisualDataReadListener. The lock guards replacing and clearing the
 * module. The configuration, file and frame-data channel methods do nothing here.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated;

import android.content.Context;
import android.media.Image;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.connectivity.ChannelListener;
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener;
import com.zentetor.thermalsdk.live.connectivity.Connector;
import com.zentetor.thermalsdk.live.connectivity.VisualChannelListener;

final class IntegratedVisualCameraConnector implements Connector {

    private VisualChannelListener visualDataListener;
    private final Context context;
    private final Object lock = new Object();
    private VisualCameraModule visualCamera;
    static final int PREVIEW_WIDTH = 1440;
    static final int PREVIEW_HEIGHT = 1080;
    static final int PREVIEW_TARGET_FPS = 15;

    public IntegratedVisualCameraConnector(Context context) {
        this.context = context;
    }

    /**
     * Runs for each captured image and reads the listener field once, so a concurrent change
     * cannot null it between the check and the call. It passes the row stride, pixel stride and
     * buffer of planes 0, 1 and 2 in that order, so the image needs at least three planes.
     */
    void deliverVisualData(android.media.Image image, long nativeTimestamp) {
        VisualChannelListener listener = visualDataListener;
        if (listener != null) {
            android.media.Image.Plane[] planes = image.getPlanes();
            listener.onVisualDataReceived(image.getWidth(), image.getHeight(),
                    planes[0].getRowStride(), planes[0].getPixelStride(), planes[0].getBuffer(),
                    planes[1].getRowStride(), planes[1].getPixelStride(), planes[1].getBuffer(),
                    planes[2].getRowStride(), planes[2].getPixelStride(), planes[2].getBuffer(),
                    nativeTimestamp);
        }
    }

    @Override
    public void close() throws Exception {
        disconnect();
    }

    @Override
    public ErrorCode connect(Identity identity) {
        // Any earlier module is closed before a new one replaces it, so repeated connect calls
        // don't leave a second camera open.
        synchronized (lock) {
            if (visualCamera != null) {
                visualCamera.close();
            }
            visualCamera = new VisualCameraModule(this::deliverVisualData, context, PREVIEW_WIDTH, PREVIEW_HEIGHT, PREVIEW_TARGET_FPS);
            // Device ids of the form "integrated-visual-camera-<n>" select camera <n>
            if (identity.deviceId.startsWith("integrated-visual-camera-")) {
                // The prefix is 25 characters long, so "integrated-visual-camera-1" yields "1" and
                // selects camera 1. A non-numeric suffix makes parseInt throw
                // NumberFormatException, and ids without the prefix skip setCameraId.
                String idstring = identity.deviceId.substring(25);
                int id = Integer.parseInt(idstring);
                visualCamera.setCameraId(id);
            }
        }
        return IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.OK);
    }

    @Override
    public void disconnect() {
        synchronized (lock) {
            if (visualCamera != null) {
                visualCamera.close();
            }
            visualCamera = null;
        }
    }

    @Override
    public void sendConfigData(byte[] data) {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void sendFileIO(byte[] data) {

    }

    @Override
    public void setConfigurationReadListener(ChannelListener channelListener) {

    }

    @Override
    public void setExternalVisualDataReadListener(VisualChannelListener listener) {
        this.visualDataListener = listener;
    }

    @Override
    public void setFileIOReadListener(ChannelListener channelListener) {

    }

    @Override
    public void setFrameDataReadListener(ChannelListener channelListener) {

    }

    @Override
    public void setOnDisconnected(ConnectionStatusListener connectionStatusListener) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M )
    @Override
    public void startFrame() {
        // Requires a prior connect, because visualCamera is null before connect and after
        // disconnect. Unlike connect, this call does not take the lock.
        visualCamera.startStreaming();
    }

    @Override
    public void stopFrame() {
        visualCamera.stopStreaming();
    }
}
