/*
 * Stand-in for the native device of the older USB SDK's core behind
 * com.zentetor.welrera.sdk.WelreRaDeviceImpl (see OldSdkShadows): the simulated camera's device
 * info, its native (GL) preview, and photos: the last streamed frame written as a JPEG.
 */
package atlasnative;

import android.graphics.Bitmap;

import com.zentetor.welrera.sdk.device.DeviceInfo;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.welrera.sdk.WelreRaDeviceImpl", isInAndroidSdk = false)
public class ShadowWelreRaDeviceImpl {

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
        Bitmap frame = Bitmap.createBitmap(OldSdkShadows.colorize(OldSdkShadows.lastFrame), OldSdkShadows.WIDTH,
                OldSdkShadows.HEIGHT, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpgOutputPath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
