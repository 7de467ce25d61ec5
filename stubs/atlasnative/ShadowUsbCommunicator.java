/*
 * Stand-in for the simulator of the older USB SDK's native core behind
 * com.zentetor.welrera.sdk.UsbCommunicator (see OldSdkShadows): it keeps the sample frames and,
 * when started, tells the connection that the device is ready, on the core's thread.
 */
package atlasnative;

import com.zentetor.welrera.sdk.UsbCommunicator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.welrera.sdk.UsbCommunicator", isInAndroidSdk = false)
public class ShadowUsbCommunicator {

    @RealObject
    private UsbCommunicator realCommunicator;

    @Implementation
    protected void addSimulatedFrame(byte[] thermal, byte[] visual) {
        OldSdkShadows.thermalFrames.add(thermal);
    }

    @Implementation
    protected void clearSimulatedFrames() {
        OldSdkShadows.thermalFrames.clear();
    }

    @Implementation
    protected void startSimulator() {
        if (OldSdkShadows.thermalFrames.isEmpty()) {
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
