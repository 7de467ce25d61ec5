/*
 * Stand-in for the native side of com.zentetor.welrera.sdk.DeviceConnection of the older USB
 * SDK's core (see OldSdkShadows): reading the simulated camera's calibration files.
 */
package atlasnative;

import android.content.Context;

import com.zentetor.welrera.sdk.DeviceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.welrera.sdk.DeviceConnection", isInAndroidSdk = false)
public class ShadowDeviceConnection {

    @RealObject
    private DeviceConnection realConnection;

    @Implementation
    protected String readCalibrationData(String serialNumber) {
        return OldSdkShadows.readCalibration((Context) NativeCore.getField(realConnection, "mContext"), serialNumber);
    }
}
