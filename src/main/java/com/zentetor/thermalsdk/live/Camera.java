package com.zentetor.thermalsdk.live;

import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener;
import com.zentetor.thermalsdk.live.remote.RemoteControl;
import com.zentetor.thermalsdk.live.streaming.Stream;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A session with one camera: connect to an {@link Identity} found by discovery, then reach its
 * streams and its remote control, and disconnect when done. Backed by a native camera object.
 */
public class Camera implements AutoCloseable
{
    private long mNativeInstance;

    public Camera()
    {
        mNativeInstance = nativeCreate();
    }

    /**
     * Connects with the default parameters.
     *
     * @throws IOException if the camera can't be reached
     */
    public void connect(@NotNull Identity identity, @Nullable ConnectionStatusListener connectionStatusListener) throws IOException
    {
        connect(identity, connectionStatusListener, new ConnectParameters());
    }

    /**
     * Connects to the camera with the given identity. The listener is told when the connection is
     * lost afterwards.
     *
     * @throws IOException if the camera can't be reached
     */
    public void connect(@NotNull Identity identity, @Nullable ConnectionStatusListener connectionStatusListener,
                        @NotNull ConnectParameters parameters) throws IOException
    {
        nativeConnect(identity, connectionStatusListener, parameters);
    }

    /**
     * Asks a network camera to trust this client. The answer is PENDING until the user approves
     * the client on the camera, and APPROVED after that.
     *
     * @param address    the camera's address
     * @param clientName the name the camera shows for this client
     * @param timeoutMs  how long to wait for the answer
     */
    @NotNull
    public AuthenticationResponse authenticate(@NotNull InetAddress address, @NotNull String clientName, long timeoutMs) throws IOException
    {
        return nativeAuthenticate(address.getHostAddress(), clientName, AuthenticationFileStorage.getFullPath(), timeoutMs);
    }

    public void disconnect()
    {
        nativeDisconnect();
    }

    public boolean isConnected()
    {
        return nativeIsConnected();
    }

    /**
     * @return the identity of the connected camera, or null when not connected
     */
    @Nullable
    public Identity getIdentity()
    {
        return nativeGetIdentity();
    }

    /**
     * @return the remote control of the connected camera, or null when not connected
     */
    @Nullable
    public RemoteControl getRemoteControl()
    {
        return nativeGetRemoteControl();
    }

    /**
     * @return the camera's streams; empty when not connected
     */
    @NotNull
    public List<Stream> getStreams()
    {
        Stream[] streams = nativeGetStreams();
        return streams != null ? Arrays.asList(streams) : Collections.emptyList();
    }

    /**
     * @return the license data stored in the connected camera, or null
     */
    @Nullable
    public byte[] getLicenseData()
    {
        return nativeGetLicenseData();
    }

    @Override
    public void close()
    {
        if (mNativeInstance != 0L)
        {
            nativeDelete();
            mNativeInstance = 0L;
        }
    }

    private static native long nativeCreate();
    private native void nativeDelete();
    private native void nativeConnect(Identity identity, ConnectionStatusListener connectionStatusListener, ConnectParameters parameters) throws IOException;
    private native AuthenticationResponse nativeAuthenticate(String address, String clientName, String certificatePath, long timeoutMs) throws IOException;
    private native void nativeDisconnect();
    private native boolean nativeIsConnected();
    private native Identity nativeGetIdentity();
    private native RemoteControl nativeGetRemoteControl();
    private native Stream[] nativeGetStreams();
    private native byte[] nativeGetLicenseData();
}
