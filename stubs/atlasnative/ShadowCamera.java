/*
 * Stand-in for the native camera session behind com.zentetor.thermalsdk.live.Camera (see
 * NativeCore). Connecting to the simulated camera (SimulatedCamera, as the emulator or over the
 * network at its address) opens a session with a remote control and two streams (thermal and
 * visual); any other identity has no camera behind it here and fails with an IOException, as an
 * unreachable camera does.
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.AuthenticationResponse;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.ConnectParameters;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener;
import com.zentetor.thermalsdk.live.remote.RemoteControl;
import com.zentetor.thermalsdk.live.streaming.Stream;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.live.Camera", isInAndroidSdk = false)
public class ShadowCamera {

    @RealObject
    private Camera realCamera;

    private Identity identity;
    private ConnectionStatusListener connectionStatusListener;
    private RemoteControl remoteControl;
    private Stream[] streams;
    /** The session that is open, which the camera's side can end (SimulatedCamera.dropConnection). */
    static volatile ShadowCamera connected;
    /** The camera dropped the link: the session's handles stay the app's until it disconnects or connects again. */
    private volatile boolean dropped;

    @Implementation
    protected static long nativeCreate() {
        return NativeCore.handle();
    }

    @Implementation
    protected void nativeDelete() {
        nativeDisconnect();
    }

    @Implementation
    protected void nativeConnect(Identity identity, ConnectionStatusListener listener, ConnectParameters parameters) throws IOException {
        if (this.identity != null && !dropped) {
            throw new IOException("Camera is already connected to " + this.identity.deviceId);
        }
        nativeDisconnect();
        if (!SimulatedCamera.isSimulated(identity)) {
            throw new IOException("No camera answered at " + identity);
        }
        this.identity = identity;
        this.connectionStatusListener = listener;
        connected = this;
        ShadowFirmwareUpdate.newSession();
        remoteControl = NativeCore.construct(RemoteControl.class, new Class<?>[0]);
        NativeCore.setField(remoteControl, "mCamera", realCamera);
        // The camera's handle holds its streams, which recorders are attached to by index.
        SimulatedStream[] simulatedStreams = {new SimulatedStream(true), new SimulatedStream(false)};
        long cameraHandle = NativeCore.put(simulatedStreams);
        streams = new Stream[]{
                newStream(cameraHandle, 0, simulatedStreams[0]),
                newStream(cameraHandle, 1, simulatedStreams[1])
        };
    }

    private static Stream newStream(long cameraHandle, int index, SimulatedStream simulatedStream) {
        long handle = NativeCore.put(simulatedStream);
        return NativeCore.construct(Stream.class, new Class<?>[]{long.class, long.class, int.class},
                handle, cameraHandle, index);
    }

    @Implementation
    protected AuthenticationResponse nativeAuthenticate(String address, String clientName, String certificatePath, long timeoutMs) throws IOException {
        throw new IOException("No camera answered at " + address);
    }

    @Implementation
    protected void nativeDisconnect() {
        if (identity == null) {
            return;
        }
        if (streams != null) {
            for (Stream stream : streams) {
                long handle = (Long) NativeCore.getField(stream, "cppStreamPtr");
                SimulatedStream simulatedStream = NativeCore.get(handle);
                if (simulatedStream != null) {
                    simulatedStream.stop();
                }
                NativeCore.remove(handle);
                NativeCore.setField(stream, "cppStreamPtr", 0L);
            }
        }
        identity = null;
        dropped = false;
        if (connected == this) {
            connected = null;
        }
        remoteControl = null;
        streams = null;
        connectionStatusListener = null;
    }

    /**
     * The camera ends the session from its side: its frames stop, the camera counts as disconnected
     * and the core tells the listener why. The streams' handles, which the app may be using, are
     * released when the app disconnects or connects again.
     */
    static void drop(ErrorCode reason) {
        ShadowCamera camera = connected;
        if (camera == null) {
            return;
        }
        ConnectionStatusListener listener = camera.connectionStatusListener;
        camera.dropped = true;
        connected = null;
        for (Stream stream : camera.streams) {
            SimulatedStream simulatedStream = NativeCore.get((Long) NativeCore.getField(stream, "cppStreamPtr"));
            if (simulatedStream != null) {
                simulatedStream.stop();
            }
        }
        if (listener != null) {
            CoreThread.post(() -> listener.onDisconnected(reason));
        }
    }

    @Implementation
    protected boolean nativeIsConnected() {
        return identity != null && !dropped;
    }

    @Implementation
    protected Identity nativeGetIdentity() {
        return identity;
    }

    @Implementation
    protected RemoteControl nativeGetRemoteControl() {
        return remoteControl;
    }

    @Implementation
    protected Stream[] nativeGetStreams() {
        return streams;
    }

    @Implementation
    protected byte[] nativeGetLicenseData() {
        return identity != null ? new byte[0] : null;
    }
}
