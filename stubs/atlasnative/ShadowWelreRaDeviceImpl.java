/*
 * Stand-in for the native device of the older USB SDK's core behind
 * com.zentetor.welrera.sdk.WelreRaDeviceImpl (see OldSdkShadows): the simulated camera's device
 * info, its native (GL) preview, and photos: the last streamed frame written as a thermal file
 * (see SimulatedImage), with the place it is given as the JPEG's GPS tags. A capture of the three-argument form is then reported to the device's
 * connection, as the core does; the five-argument form (WelreRaDeviceImpl.capturePhoto with a
 * listener and rotations) reports itself once the capture returns, so the stand-in adds no second
 * report from another thread.
 */
package atlasnative;

import com.zentetor.welrera.sdk.DeviceConnection;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.WelreRaDeviceImpl;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.DeviceInfo;

import androidx.exifinterface.media.ExifInterface;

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
        write(jpgOutputPath, latitude, longitude);
    }

    @Implementation
    protected void capturePhoto(String jpgOutputPath, double latitude, double longitude) {
        CaptureStatus status = write(jpgOutputPath, latitude, longitude);
        DeviceConnection connection = WelreRa.mDeviceConnection;
        if (status != null && connection != null && connection.getDevice() == realDevice) {
            NativeCore.call(connection, "jDidFinishCapturingPhoto", new Class<?>[]{int.class}, status.ordinal());
        }
    }

    /** Writes the last streamed frame as a thermal file; null while no frame has come. */
    private static CaptureStatus write(String jpgOutputPath, double latitude, double longitude) {
        if (OldSdkShadows.thermalFrames.isEmpty()) {
            return null;
        }
        SimulatedImage photo = new SimulatedImage(OldSdkShadows.WIDTH, OldSdkShadows.HEIGHT,
                OldSdkShadows.kelvin(OldSdkShadows.lastFrame));
        photo.cameraModel = "USB camera (simulated)";
        photo.cameraSerialNumber = OldSdkShadows.SERIAL;
        try {
            photo.write(jpgOutputPath, null);
            // The core takes 0,0 for no place.
            if (latitude != 0 || longitude != 0) {
                ExifInterface exif = new ExifInterface(jpgOutputPath);
                exif.setLatLong(latitude, longitude);
                exif.saveAttributes();
            }
            return CaptureStatus.SUCCESS;
        } catch (IOException e) {
            return CaptureStatus.FAILED_WITH_UNKNOWN_ERROR;
        }
    }
}
