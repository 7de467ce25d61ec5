/*
 * Connects to the device's own camera by wrapping IntegratedVisualCameraDriver. connect builds the
 * driver once with a callback that forwards each frame to the visual listener and each driver
 * error to the disconnect listener, then starts streaming. The setters only store listeners, and
 * sendFileIO and sendConfigData pass bytes to the driver, which must exist. disconnect and close
 * release the driver, so the next connect builds a new one.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.connectivity.ChannelListener;
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener;
import com.zentetor.thermalsdk.live.connectivity.Connector;
import com.zentetor.thermalsdk.live.connectivity.VisualChannelListener;

import java.nio.ByteBuffer;

final class IntegratedConnector implements Connector {

    private static final String TAG = "IntegratedConnector";
    /**
     * Kept so that each connect can build a driver with it.
     */
    private Context context;
    private IntegratedVisualCameraDriver driver;
    private ConnectionStatusListener connectionStatusListener;
    private VisualChannelListener visualDataListener;
    private ChannelListener frameListener;
    private ChannelListener configListener;
    private ChannelListener ioListener;

    public IntegratedConnector(Context context) {
        this.context = context;
    }

    public void startFrame() {
    }

    public void stopFrame() {
    }

    public void setOnDisconnected(ConnectionStatusListener connectionStatusListener) {
        this.connectionStatusListener = connectionStatusListener;
    }

    public void setExternalVisualDataReadListener(VisualChannelListener visualChannelListener) {
        this.visualDataListener = visualChannelListener;
    }

    public void setFrameDataReadListener(ChannelListener channelListener) {
        this.frameListener = channelListener;
    }

    public void setConfigurationReadListener(ChannelListener channelListener) {
        this.configListener = channelListener;
    }

    public void setFileIOReadListener(ChannelListener channelListener) {
        this.ioListener = channelListener;
    }

    public void sendFileIO(byte[] bytes) {
        // Throws before the first connect and after disconnect, since the driver is null in both
        // cases.
        if (driver == null) {
            throw new RuntimeException("Device not connected! Use connect() first.");
        }
        driver.sendFileIoData(bytes);
    }

    public void sendConfigData(byte[] bytes) {
        if (driver == null) {
            throw new RuntimeException("Device not connected! Use connect() first.");
        }
        driver.sendConfigData(bytes);
    }

    public ErrorCode connect(Identity identity) {
        // A second connect while a driver exists changes nothing and returns at once.
        if (driver == null) {
            driver = new IntegratedVisualCameraDriver(context, new InternalIntegratedTransportLayerCallback() {
                @Override
                public void onVisualDataReceived(int width, int height, int rowStride, ByteBuffer Ybuffer, ByteBuffer UBuffer, ByteBuffer VBuffer, long systemTimeMilliseconds) {
                    // The listener field is read on every frame, so a listener set after connect
                    // still receives frames; with none set, the frame is dropped.
                    if (visualDataListener != null) {
                        visualDataListener.onVisualDataReceived(width, height, rowStride, Ybuffer, UBuffer, VBuffer, systemTimeMilliseconds);
                    }
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    // Every driver error is reported as a disconnection carrying the driver's
                    // error code.
                    if (connectionStatusListener != null) {
                        connectionStatusListener.onDisconnected(errorCode);
                    }
                }
            });
            driver.startStreaming();
        }
        // Always returns null; failures only arrive later through onDisconnected.
        return null;
    }

    @Override
    public void disconnect() {
        if (driver != null) {
            // Nulling the reference after closing lets the next connect create and start a fresh
            // driver.
            driver.close();
            driver = null;
        }
    }

    public void close() throws Exception {
        disconnect();
    }
}
