/*
 * Stand-in for the native side of com.zentetor.thermalsdk.live.remote.System of a session with the
 * simulated camera (see NativeCore): renaming the camera's Wi-Fi network, whose new SSID the camera
 * then reports to discovery and advertises.
 */
package atlasnative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.remote.System", isInAndroidSdk = false)
public class ShadowSystem {

    @Implementation
    protected Void nativeWifiSsidExecuteSync(String wifiNetworkSsid) {
        SimulatedCamera.wifiSsid.set(wifiNetworkSsid);
        return null;
    }
}
