/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.Scale (see NativeCore, ImageShadows and SimulatedImage).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.Scale;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.image.fusion.FusionMode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.image.Scale", isInAndroidSdk = false)
public class ShadowScale {
    // The scale image: a column of the image palette's colours from the range's top to its bottom.
    private static final int SCALE_WIDTH = 8;
    private static final int SCALE_HEIGHT = 128;

    @RealObject
    private Scale realScale;

    private SimulatedImage image() {
        return ImageShadows.of((ThermalImage) NativeCore.getField(realScale, "mThermalImage"));
    }

    @Implementation
    protected ThermalValue getRangeMin() {
        return ImageShadows.value(image(), image().scaleMinKelvin);
    }

    @Implementation
    protected ThermalValue getRangeMax() {
        return ImageShadows.value(image(), image().scaleMaxKelvin);
    }

    @Implementation
    protected void setRange(ThermalValue rangeMin, ThermalValue rangeMax) {
        double min = rangeMin.asKelvin().value;
        double max = rangeMax.asKelvin().value;
        if (min > max) {
            throw new IllegalArgumentException("Scale minimum above its maximum");
        }
        image().scaleMinKelvin = min;
        image().scaleMaxKelvin = max;
    }

    @Implementation
    protected boolean isAutoAdjustEnabled() {
        return image().scaleAutoAdjust;
    }

    @Implementation
    protected void enableAutoAdjust(boolean enableAutoAdjust) {
        image().setAutoAdjust(enableAutoAdjust);
    }

    @Implementation
    protected JavaImageBuffer nativeGetScaleImage() {
        double[] ramp = new double[SCALE_WIDTH * SCALE_HEIGHT];
        for (int y = 0; y < SCALE_HEIGHT; y++) {
            for (int x = 0; x < SCALE_WIDTH; x++) ramp[y * SCALE_WIDTH + x] = SCALE_HEIGHT - 1 - y;
        }
        SimulatedImage image = image();
        return new JavaImageBuffer(SimulatedCamera.bitmapOrder(SimulatedCamera.colorize(ramp, SCALE_WIDTH, 0, SCALE_HEIGHT - 1,
                image.paletteName, image.paletteInverted, FusionMode.THERMAL_ONLY)), ImageBuffer.Format.RGBA_8888,
                SCALE_WIDTH, SCALE_HEIGHT, SCALE_WIDTH * 4);
    }
}
