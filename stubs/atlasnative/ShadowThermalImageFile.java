/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.ThermalImageFile (see NativeCore, ImageShadows and SimulatedImage).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.ImageBase;
import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.image.measurements.Guid;
import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;
import com.zentetor.thermalsdk.image.measurements.MeasurementShape;
import com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection;
import com.zentetor.thermalsdk.image.measurements.MeasurementSpot;
import com.zentetor.thermalsdk.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.image.ThermalImageFile", isInAndroidSdk = false)
public class ShadowThermalImageFile extends ShadowThermalImage {
    @RealObject
    private ImageBase realImage;

    @Implementation
    protected long openNative(String filePath) throws IOException {
        return NativeCore.put(SimulatedImage.read(filePath));
    }

    @Implementation
    protected long openFromBytesNative(byte[] data) throws IOException {
        return NativeCore.put(SimulatedImage.fromBytes(data));
    }

    @Implementation
    protected static boolean isThermalImageBytesNative(byte[] buffer) {
        return SimulatedImage.isSimulatedImage(buffer);
    }

    @Implementation
    protected static boolean isThermalImageFileNative(String filePath) {
        try {
            return SimulatedImage.isSimulatedImage(Files.readAllBytes(new File(filePath).toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static boolean isThermalImageStreamNative(InputStream stream) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, read);
            return SimulatedImage.isSimulatedImage(bytes.toByteArray());
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected String getAbsolutePath() {
        return ImageShadows.of(realImage).path;
    }

    @Implementation
    protected String getFileName() {
        String path = ImageShadows.of(realImage).path;
        return path != null ? new File(path).getName() : null;
    }

    @Implementation
    protected String getTitle() {
        return ImageShadows.of(realImage).title;
    }

    @Implementation
    protected void setTitle(String title) {
        ImageShadows.of(realImage).title = title;
    }
}
