/*
 * Stand-in for the simulator of the older USB SDK's native core behind
 * com.zentetor.welrera.sdk.UsbCommunicator (see OldSdkShadows): it keeps the sample frames and,
 * when started, tells the connection that the device is ready, on the core's thread.
 */
package atlasnative;

import com.zentetor.welrera.sdk.UsbCommunicator;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.welrera.sdk.UsbCommunicator", isInAndroidSdk = false)
public class ShadowUsbCommunicator {

    @RealObject
    private UsbCommunicator realCommunicator;

    private final List<byte[][]> frames = new ArrayList<>();

    @Implementation
    protected void addSimulatedFrame(byte[] thermal, byte[] visual) {
        frames.add(new byte[][]{thermal, visual});
    }

    @Implementation
    protected void clearSimulatedFrames() {
        frames.clear();
    }

    @Implementation
    protected void startSimulator() {
        if (frames.isEmpty()) {
            return;
        }
        Object connection = NativeCore.getField(realCommunicator, "mDelegate");
        CoreThread.post(() -> NativeCore.call(connection, "jNativeReady"));
    }

    @Implementation
    protected void stopSimulator() {
    }

    @Implementation
    protected void sendConfigDataToSimulatedDevice(byte[] data) {
    }
}
