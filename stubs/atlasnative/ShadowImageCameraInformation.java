/*
 * Stand-in for the native model lookup of com.zentetor.thermalsdk.image.CameraInformation, the
 * camera an image names: as for the live camera (ShadowCameraInformation), the stand-in core's
 * images come from its simulated Edge Pro; other cameras are unknown here.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.WelreRaType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.image.CameraInformation", isInAndroidSdk = false)
public class ShadowImageCameraInformation {

    @Implementation
    protected static WelreRaType nativeDetermineF1Type(String serialNumber, String articlePartNumber) {
        return ShadowCameraInformation.nativeDetermineF1Type(serialNumber, articlePartNumber);
    }
}
