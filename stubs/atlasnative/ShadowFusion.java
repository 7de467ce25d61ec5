/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.fusion.Fusion (see NativeCore, ImageShadows and
 * SimulatedImage): the fusion mode of the image the Fusion belongs to.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.fusion.Fusion;
import com.zentetor.thermalsdk.image.fusion.FusionMode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.image.fusion.Fusion", isInAndroidSdk = false)
public class ShadowFusion {
    @RealObject
    private Fusion realFusion;

    private SimulatedImage image() {
        return ImageShadows.of((ThermalImage) NativeCore.getField(realFusion, "mThermalImage"));
    }

    @Implementation
    protected FusionMode getCurrentFusionMode() {
        return image().fusionMode;
    }

    @Implementation
    protected void setFusionMode(FusionMode fusionMode) {
        image().fusionMode = fusionMode;
    }
}
