/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.ThermalImage (see NativeCore, ImageShadows and SimulatedImage).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.CameraInformation;
import com.zentetor.thermalsdk.image.DistanceUnit;
import com.zentetor.thermalsdk.image.ImageBase;
import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.Palette;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.Scale;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalParameters;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.image.fusion.Fusion;
import com.zentetor.thermalsdk.image.measurements.Guid;
import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;
import com.zentetor.thermalsdk.image.measurements.MeasurementShape;
import com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection;
import com.zentetor.thermalsdk.image.measurements.MeasurementSpot;
import com.zentetor.thermalsdk.meterlink.model.SensorPoll;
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
        ImageShadows.of(realImage).write(path, photo);
    }

    @Implementation
    protected JavaImageBuffer getImageNative() {
        SimulatedImage image = ImageShadows.of(realImage);
        return new JavaImageBuffer(SimulatedCamera.bitmapOrder(image.colorize(image.scaleMinKelvin, image.scaleMaxKelvin)),
                ImageBuffer.Format.RGBA_8888, image.width, image.height, image.width * 4);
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
    protected DistanceUnit getDistanceUnitNative() {
        return ImageShadows.of(realImage).distanceUnit;
    }

    @Implementation
    protected void setDistanceUnitNative(DistanceUnit distanceUnit) {
        ImageShadows.of(realImage).distanceUnit = distanceUnit;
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
    protected Palette getPalette() {
        SimulatedImage image = ImageShadows.of(realImage);
        Palette palette = NativeCore.construct(Palette.class, new Class<?>[]{String.class, boolean.class}, image.paletteName, false);
        return image.paletteInverted ? palette.getInverted() : palette;
    }

    @Implementation
    protected void setPalette(Palette palette) {
        SimulatedImage image = ImageShadows.of(realImage);
        image.paletteName = palette.name;
        image.paletteInverted = palette.inverted;
    }

    @Implementation
    protected Fusion getFusion() {
        return NativeCore.construct(Fusion.class, new Class<?>[]{ThermalImage.class}, realImage);
    }

    @Implementation
    protected CameraInformation getCameraInformation() {
        SimulatedImage image = ImageShadows.of(realImage);
        ThermalValue min = ImageShadows.value(image, SimulatedCamera.RANGES_KELVIN[0][0]);
        ThermalValue max = ImageShadows.value(image, SimulatedCamera.RANGES_KELVIN[0][1]);
        return NativeCore.construct(CameraInformation.class, new Class<?>[]{String.class, String.class, String.class,
                        String.class, ThermalValue.class, ThermalValue.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, Integer.class, Float.class},
                "", "", image.cameraModel, image.cameraSerialNumber, min, max, SimulatedCamera.FIRMWARE, "", "", "", "", "",
                "", "", 50, 1.5f);
    }

    @Implementation
    protected Scale getScale() {
        Scale scale = NativeCore.construct(Scale.class, new Class<?>[0]);
        NativeCore.setField(scale, "mThermalImage", realImage);
        return scale;
    }

    @Implementation
    protected ThermalParameters getThermalParameters() {
        ThermalParameters parameters = NativeCore.construct(ThermalParameters.class, new Class<?>[0]);
        NativeCore.setField(parameters, "mThermalImage", realImage);
        return parameters;
    }

    /** The stand-in core links no meters, so its images hold no sensor readings. */
    @Implementation
    protected SensorPoll[] getExternalSensorsNative() {
        return new SensorPoll[0];
    }

    @Implementation
    protected MeasurementShapeCollection getMeasurementsNative() {
        MeasurementShapeCollection collection = NativeCore.construct(MeasurementShapeCollection.class, new Class<?>[0]);
        NativeCore.setField(collection, "mThermalImage", realImage);
        return collection;
    }
}
