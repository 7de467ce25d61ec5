/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.ThermalImage (see NativeCore, ImageShadows and SimulatedImage).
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

@Implements(className = "com.zentetor.thermalsdk.image.ThermalImage", isInAndroidSdk = false)
public class ShadowThermalImage extends ShadowImageBase {
    @RealObject
    private ThermalImage realImage;

    @Implementation
    protected void closeColorizerNative() {
    }

    @Implementation
    protected void saveNative(String path, JavaImageBuffer photo) throws IOException {
        ImageShadows.of(realImage).write(path);
    }

    @Implementation
    protected JavaImageBuffer getImageNative() {
        SimulatedImage image = ImageShadows.of(realImage);
        return new JavaImageBuffer(SimulatedCamera.colorize(image.kelvin, SimulatedCamera.min(image.kelvin),
                SimulatedCamera.max(image.kelvin)), ImageBuffer.Format.RGBA_8888, image.width, image.height, image.width * 4);
    }

    @Implementation
    protected ThermalValue getValueAtNative(Point point) {
        SimulatedImage image = ImageShadows.of(realImage);
        return ImageShadows.value(image, image.kelvinAt(point.x, point.y));
    }

    @Implementation
    protected TemperatureUnit getTemperatureUnitNative() {
        return ImageShadows.of(realImage).unit;
    }

    @Implementation
    protected void setTemperatureUnitNative(TemperatureUnit unit) {
        ImageShadows.of(realImage).unit = unit;
    }

    @Implementation
    protected List<Pair<String, String>> getTextAnnotations() {
        List<String> texts = ImageShadows.of(realImage).textAnnotations;
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (int i = 0; i + 1 < texts.size(); i += 2) pairs.add(new Pair<>(texts.get(i), texts.get(i + 1)));
        return pairs;
    }

    @Implementation
    protected void setTextAnnotationsNative(String[] textAnnotationStrings) {
        List<String> texts = ImageShadows.of(realImage).textAnnotations;
        texts.clear();
        for (String text : textAnnotationStrings) texts.add(text);
    }

    @Implementation
    protected MeasurementShapeCollection getMeasurementsNative() {
        MeasurementShapeCollection collection = NativeCore.construct(MeasurementShapeCollection.class, new Class<?>[0]);
        NativeCore.setField(collection, "mThermalImage", realImage);
        return collection;
    }
}
