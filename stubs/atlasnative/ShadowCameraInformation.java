/*
 * Stand-in for the native model lookup of com.zentetor.thermalsdk.live.CameraInformation: the
 * simulated camera is an Edge Pro; other cameras are unknown here (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.WelreRaType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.CameraInformation", isInAndroidSdk = false)
public class ShadowCameraInformation {

    @Implementation
    protected static WelreRaType nativeDetermineF1Type(String serialNumber, String articleNumberType) {
        return SimulatedCamera.SERIAL_NUMBER.equals(serialNumber) ? WelreRaType.EDGEPRO : WelreRaType.UNKNOWN;
    }
}
