/*
 * Stand-in for the native side of com.zentetor.welrera.sdk.FlirImage, the older SDK's radiometric
 * JPEG (see OldSdkShadows and SimulatedImage): it reads the thermal files of the stand-in core's
 * layout (the newer SDK's saves, the older camera's photos; any other file is not thermal), renders
 * them over their colour span in the palette file the image last took (until then the palette
 * the file names), answers their temperatures (Kelvin), span, fusion mode, panning, palette, emissivity and
 * camera serial, and saves them in the same layout. Rendered colours are ARGB ints in the buffer's
 * order, as the host's (Robolectric's) bitmaps copy them.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.fusion.FusionMode;
import com.zentetor.welrera.sdk.FlirImage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.welrera.sdk.FlirImage", isInAndroidSdk = false)
public class ShadowFlirImage {

    /** The older SDK's fusion modes (FlirImage.FUSION_MODE_*) by number. */
    private static final FusionMode[] FUSION_MODES = {FusionMode.THERMAL_ONLY, FusionMode.VISUAL_ONLY, null, null, FusionMode.MSX};

    @RealObject
    private FlirImage realImage;

    /** The taken palette file's 256 colours (RGB). */
    private byte[] palette;
    private int panX;
    private int panY;

    private SimulatedImage image() {
        return NativeCore.get(realImage.nativePointer);
    }

    @Implementation
    protected static boolean isImageIR(String path) {
        return ShadowThermalImageFile.isThermalImageFileNative(path);
    }

    @Implementation
    protected long loadImage(String path) {
        try {
            return NativeCore.put(SimulatedImage.read(path));
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static void cleanupNative(long nativePointer) {
        NativeCore.remove(nativePointer);
    }

    @Implementation
    protected void save(String path) {
        try {
            image().write(path, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected int getRenderedWidth(long nativePointer) {
        return NativeCore.<SimulatedImage>get(nativePointer).width;
    }

    @Implementation
    protected int getRenderedStride(long nativePointer) {
        return NativeCore.<SimulatedImage>get(nativePointer).width * 4;
    }

    @Implementation
    protected int getRenderedHeight(long nativePointer) {
        return NativeCore.<SimulatedImage>get(nativePointer).height;
    }

    @Implementation
    protected int getRawIRWidth() {
        return image().width;
    }

    @Implementation
    protected int getRawIRHeight() {
        return image().height;
    }

    @Implementation
    protected ByteBuffer renderNative(long nativePointer, int h, int s, int displayDPI, int displayWidth, int displayHeight,
                                      boolean overlayEnabled) {
        SimulatedImage image = NativeCore.get(nativePointer);
        return buffer(colors(image.kelvin, image.scaleMinKelvin, image.scaleMaxKelvin));
    }

    /** The span's colours from its hottest (first) to its coldest. */
    @Implementation
    protected ByteBuffer nativeGetSpanColor(long nativePointer) {
        SimulatedImage image = NativeCore.get(nativePointer);
        double[] ramp = new double[256];
        for (int i = 0; i < ramp.length; i++) {
            ramp[i] = image.scaleMaxKelvin - i * (image.scaleMaxKelvin - image.scaleMinKelvin) / (ramp.length - 1);
        }
        return buffer(colors(ramp, image.scaleMinKelvin, image.scaleMaxKelvin));
    }

    private int[] colors(double[] kelvin, double min, double max) {
        if (palette == null) {
            return OldSdkShadows.argb(SimulatedCamera.colorize(kelvin, kelvin.length, min, max, image().paletteName, false, FusionMode.THERMAL_ONLY));
        }
        int[] argb = new int[kelvin.length];
        double span = Math.max(max - min, 0.001);
        for (int i = 0; i < argb.length; i++) {
            int index = 3 * (int) Math.round(255 * Math.min(1.0, Math.max(0.0, (kelvin[i] - min) / span)));
            argb[i] = 0xFF000000 | (palette[index] & 0xFF) << 16 | (palette[index + 1] & 0xFF) << 8 | (palette[index + 2] & 0xFF);
        }
        return argb;
    }

    /** The colours as the bytes that Bitmap.copyPixelsFromBuffer reads: RGBA, in this host's bitmap channel order. */
    private static ByteBuffer buffer(int[] argb) {
        byte[] rgba = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            rgba[4 * i] = (byte) (argb[i] >> 16);
            rgba[4 * i + 1] = (byte) (argb[i] >> 8);
            rgba[4 * i + 2] = (byte) argb[i];
            rgba[4 * i + 3] = (byte) (argb[i] >>> 24);
        }
        return ByteBuffer.wrap(SimulatedCamera.bitmapOrder(rgba));
    }

    @Implementation
    protected double getMaxTemperature() {
        return SimulatedCamera.max(image().kelvin);
    }

    @Implementation
    protected double getMinTemperature() {
        return SimulatedCamera.min(image().kelvin);
    }

    @Implementation
    protected double getSpanMaxTemperature() {
        return image().scaleMaxKelvin;
    }

    @Implementation
    protected double getSpanMinTemperature() {
        return image().scaleMinKelvin;
    }

    @Implementation
    protected void nativeSetAutoAdjust(boolean autoAdjust) {
        image().setAutoAdjust(autoAdjust);
    }

    @Implementation
    protected void nativeSetPaletteTemperatureSpan(double min, double max) {
        SimulatedImage image = image();
        image.scaleAutoAdjust = false;
        image.scaleMinKelvin = min;
        image.scaleMaxKelvin = max;
    }

    @Implementation
    protected int getFusionModeNative(long nativePointer) {
        int mode = Arrays.asList(FUSION_MODES).indexOf(NativeCore.<SimulatedImage>get(nativePointer).fusionMode);
        return mode >= 0 ? mode : FlirImage.FUSION_MODE_MSX;
    }

    @Implementation
    protected void setFusionModeNative(long nativePointer, int mode) {
        if (mode >= 0 && mode < FUSION_MODES.length && FUSION_MODES[mode] != null) {
            NativeCore.<SimulatedImage>get(nativePointer).fusionMode = FUSION_MODES[mode];
        }
    }

    @Implementation
    protected int getPanX() {
        return panX;
    }

    @Implementation
    protected int getPanY() {
        return panY;
    }

    @Implementation
    protected void setPanning(int x, int y) {
        panX = x;
        panY = y;
    }

    @Implementation
    protected double getEmissivity() {
        return image().emissivity;
    }

    @Implementation
    protected String getCameraSerialNumber() {
        return image().cameraSerialNumber;
    }

    @Implementation
    protected String getPaletteName() {
        return image().paletteName;
    }

    /** Takes the palette file (256 RGB colours) that the Java layer wrote out; its name is the palette's. */
    @Implementation
    protected void setPalette(String path) {
        try {
            byte[] colors = Files.readAllBytes(new File(path).toPath());
            palette = colors.length >= 3 * 256 ? colors : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        image().paletteName = new File(path).getName();
    }
}
