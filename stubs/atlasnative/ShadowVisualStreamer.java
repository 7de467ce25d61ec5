/*
 * Stand-in for the native visual streamer behind
 * com.zentetor.thermalsdk.live.streaming.VisualStreamer (see NativeCore): the simulated camera's
 * photo is a flat grey RGBA_8888 image.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.live.streaming.Stream;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * nativeUpdate builds a new uniform mid-grey frame at the simulated camera's size; nativeGetImage
 * returns null before any update and after nativeClose.
 */
@Implements(className = "com.zentetor.thermalsdk.live.streaming.VisualStreamer", isInAndroidSdk = false)
public class ShadowVisualStreamer {

    private JavaImageBuffer image;

    @Implementation
    protected long initNative(Stream stream) {
        return NativeCore.handle();
    }

    @Implementation
    protected void nativeClose() {
        image = null;
    }

    @Implementation
    protected void nativeUpdate() {
        byte[] rgba = new byte[SimulatedCamera.WIDTH * SimulatedCamera.HEIGHT * 4];
        Arrays.fill(rgba, (byte) 128);
        image = new JavaImageBuffer(rgba, ImageBuffer.Format.RGBA_8888,
                SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, SimulatedCamera.WIDTH * 4);
    }

    @Implementation
    protected JavaImageBuffer nativeGetImage() {
        return image;
    }
}
