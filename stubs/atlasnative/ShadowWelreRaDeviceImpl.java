/*
 * Stand-in for the native device of the older USB SDK's core behind
 * com.zentetor.welrera.sdk.WelreRaDeviceImpl (see OldSdkShadows): the simulated camera's device
 * info, its native (GL) preview, and photos: the last streamed frame written as a thermal file
 * (see SimulatedImage), the capture then reported to the device's connection, as the core does.
 */
package atlasnative;

import com.zentetor.welrera.sdk.DeviceConnection;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.WelreRaDeviceImpl;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.DeviceInfo;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.welrera.sdk.WelreRaDeviceImpl", isInAndroidSdk = false)
public class ShadowWelreRaDeviceImpl {

    @RealObject
    private WelreRaDeviceImpl realDevice;

    @Implementation
    protected DeviceInfo getDeviceInfoNative() {
        return OldSdkShadows.deviceInfo();
    }

    @Implementation
    protected void startPreview() {
        OldSdkShadows.glPreview = true;
    }

    @Implementation
    protected void stopPreview() {
        OldSdkShadows.glPreview = false;
    }

    @Implementation
    protected void capturePhoto(String jpgOutputPath, double latitude, double longitude, int orientationInDegrees) {
        if (OldSdkShadows.thermalFrames.isEmpty()) {
            return;
        }
        SimulatedImage photo = new SimulatedImage(OldSdkShadows.WIDTH, OldSdkShadows.HEIGHT,
                OldSdkShadows.kelvin(OldSdkShadows.lastFrame));
        photo.cameraModel = "USB camera (simulated)";
        photo.cameraSerialNumber = OldSdkShadows.SERIAL;
        CaptureStatus status = CaptureStatus.SUCCESS;
        try {
            photo.write(jpgOutputPath, null);
        } catch (IOException e) {
            status = CaptureStatus.FAILED_WITH_UNKNOWN_ERROR;
        }
        DeviceConnection connection = WelreRa.mDeviceConnection;
        if (connection != null && connection.getDevice() == realDevice) {
            NativeCore.call(connection, "jDidFinishCapturingPhoto", new Class<?>[]{int.class}, status.ordinal());
        }
    }
}
