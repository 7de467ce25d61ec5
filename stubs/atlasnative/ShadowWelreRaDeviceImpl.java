/*
 * Stand-in for the native device of the older USB SDK's core behind
 * com.zentetor.welrera.sdk.WelreRaDeviceImpl (see OldSdkShadows): the simulated camera's device
 * info.
 */
package atlasnative;

import com.zentetor.welrera.sdk.device.DeviceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.welrera.sdk.WelreRaDeviceImpl", isInAndroidSdk = false)
public class ShadowWelreRaDeviceImpl {

    @Implementation
    protected DeviceInfo getDeviceInfoNative() {
        return OldSdkShadows.deviceInfo();
    }
}
