/*
 * Stand-in for the native thermal streamer behind
 * com.zentetor.thermalsdk.live.streaming.ThermalStreamer (see NativeCore): update() takes the
 * stream's newest frame, which keeps the unit, palette, fusion mode, emissivity and measurements set
 * on the frame before, and colours it (RGBA_8888, in the bitmaps' channel order) by its palette and mode, over
 * the frame's own range while auto scale is on, else over the last range; the scale image is the
 * palette's ramp of that range, hottest at the top, and the range reads in the frame's unit.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.image.fusion.FusionMode;
import com.zentetor.thermalsdk.live.streaming.Stream;
import com.zentetor.thermalsdk.utils.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.streaming.ThermalStreamer", isInAndroidSdk = false)
public class ShadowThermalStreamer {

    private Stream stream;
    private boolean autoScale = true;
    private boolean renderScale;
    private double minKelvin = 293.15;
    private double maxKelvin = 313.15;
    private SimulatedImage frame;

    @Implementation
    protected long initNative(Stream stream) {
        this.stream = stream;
        return NativeCore.handle();
    }

    @Implementation
    protected void nativeClose() {
        stream = null;
        frame = null;
    }

    @Implementation
    protected void nativeUpdate() {
        double[] kelvin = ShadowStream.of(stream).latestKelvin();
        SimulatedImage previous = frame;
        frame = new SimulatedImage(SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, kelvin);
        if (previous != null) {
            frame.keepSettingsOf(previous);
            // The live image keeps its measurements from frame to frame; they read the new pixels.
            frame.shapes.addAll(previous.shapes);
        }
        if (autoScale) {
            minKelvin = frame.objectKelvin(SimulatedCamera.min(kelvin));
            maxKelvin = frame.objectKelvin(SimulatedCamera.max(kelvin));
        }
    }

    /** The newest frame as an image of the core. */
    private SimulatedImage frame() {
        if (frame == null) {
            frame = new SimulatedImage(SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, ShadowStream.of(stream).latestKelvin());
        }
        return frame;
    }

    /** Hands the newest frame to the consumer as a thermal image of the core. */
    @Implementation
    protected void nativeWithThermalImage(Consumer<ThermalImage> imageConsumer) {
        ThermalImage image = ImageShadows.newThermalImage(frame());
        try {
            imageConsumer.accept(image);
        } finally {
            image.close();
        }
    }

    @Implementation
    protected JavaImageBuffer nativeGetImage() {
        if (frame == null) return null;
        return new JavaImageBuffer(SimulatedCamera.bitmapOrder(frame.colorize(minKelvin, maxKelvin)), ImageBuffer.Format.RGBA_8888,
                SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, SimulatedCamera.WIDTH * 4);
    }

    /** The colour scale of the range the newest frame was coloured over: a vertical ramp, hottest at the top. */
    @Implementation
    protected JavaImageBuffer getScaleImageNative() {
        int width = 8;
        int height = SimulatedCamera.HEIGHT;
        double[] kelvin = new double[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                kelvin[y * width + x] = maxKelvin - (maxKelvin - minKelvin) * y / (height - 1);
            }
        }
        SimulatedImage frame = frame();
        return new JavaImageBuffer(SimulatedCamera.bitmapOrder(SimulatedCamera.colorize(kelvin, width, minKelvin, maxKelvin,
                frame.paletteName, frame.paletteInverted, FusionMode.THERMAL_ONLY)), ImageBuffer.Format.RGBA_8888, width, height, width * 4);
    }

    /** The range in the unit of the stream's images, as their scale reports it. */
    @Implementation
    protected ThermalValue getScaleRangeMinNative() {
        return ImageShadows.value(frame(), minKelvin);
    }

    @Implementation
    protected ThermalValue getScaleRangeMaxNative() {
        return ImageShadows.value(frame(), maxKelvin);
    }

    @Implementation
    protected boolean isAutoScaleNative() {
        return autoScale;
    }

    @Implementation
    protected void setAutoScaleNative(boolean autoScale) {
        this.autoScale = autoScale;
    }

    @Implementation
    protected boolean isRenderScaleNative() {
        return renderScale;
    }

    @Implementation
    protected void setRenderScaleNative(boolean renderScale) {
        this.renderScale = renderScale;
    }
}
