package com.zentetor.thermalsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Identity;

/**
 * The Connector is the interface for setting up and managing communication channels to the camera.
 */
@SuppressWarnings("unused")
public interface Connector extends AutoCloseable {
    /**
     * Connects to the online camera.
     */
    ErrorCode connect(Identity identity);

    /**
     * Disconnects from any existing connections.
     */
    void disconnect();

    /**
     * Closes and releases all native resources allocated to this connection.
     * After calling this method this object will be in an undefined state.
     */
    void close() throws Exception;

    /**
     * Starts the frame stream from the camera.
     */
    void startFrame();

    /**
     * Stops the frame stream from the camera.
     */
    void stopFrame();

    /**
     * Sets listener for FrameData on the camera.
     */
    void setFrameDataReadListener(ChannelListener listener);

    /**
     * Sets listener for ConfigurationReadData on the camera.
     */
    void setConfigurationReadListener(ChannelListener listener);

    /**
     * Sends a ConfigurationData command to the camera.
     */
    void sendConfigData(byte[] data);

    /**
     * Sets listener for FileIOData on the camera.
     */
    void setFileIOReadListener(ChannelListener listener);

    /**
     * Sends a FileIOData command to the camera.
     */
    void sendFileIO(byte[] data);

    /**
     * Sets listener for external visual data on the camera.
     */
    void setExternalVisualDataReadListener(VisualChannelListener listener);

    /**
     * Sets listener for the disconnected event on the camera.
     */
    void setOnDisconnected(ConnectionStatusListener listener);
}
