/*
 * Stand-in for the native device of the older USB SDK's core behind
 * com.zentetor.welrera.sdk.WelreRaDeviceImpl (see OldSdkShadows): the simulated camera's device
 * info, and a photo capture that writes the simulator's current frame as a JPEG to the given path.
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
    protected void capturePhoto(String jpgOutputPath, double latitude, double longitude, int orientationInDegrees) {
        Bitmap frame = Bitmap.createBitmap(OldSdkShadows.colorize(0), OldSdkShadows.WIDTH, OldSdkShadows.HEIGHT, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpgOutputPath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
