/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection (see NativeCore, ImageShadows and SimulatedImage).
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

@Implements(className = "com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection", isInAndroidSdk = false)
public class ShadowMeasurementShapeCollection {
    @RealObject
    private MeasurementShapeCollection realCollection;

    private ThermalImage owner() {
        return (ThermalImage) NativeCore.getField(realCollection, "mThermalImage");
    }

    @Implementation
    protected void addMeasurementSpotNative(int x, int y) {
        ImageShadows.of(owner()).addShape(x, y, 0, 0);
    }

    @Implementation
    protected void addMeasurementRectangleNative(int x, int y, int width, int height) {
        ImageShadows.of(owner()).addShape(x, y, width, height);
    }

    @Implementation
    protected MeasurementSpot[] getMeasurementSpotsNative() {
        List<MeasurementSpot> spots = new ArrayList<>();
        for (SimulatedImage.Shape shape : ImageShadows.of(owner()).shapes) {
            if (shape.isSpot()) spots.add(ImageShadows.shape(MeasurementSpot.class, owner(), shape));
        }
        return spots.toArray(new MeasurementSpot[0]);
    }

    @Implementation
    protected MeasurementRectangle[] getMeasurementRectanglesNative() {
        List<MeasurementRectangle> rectangles = new ArrayList<>();
        for (SimulatedImage.Shape shape : ImageShadows.of(owner()).shapes) {
            if (!shape.isSpot()) rectangles.add(ImageShadows.shape(MeasurementRectangle.class, owner(), shape));
        }
        return rectangles.toArray(new MeasurementRectangle[0]);
    }

    @Implementation
    protected int sizeNative() {
        return ImageShadows.of(owner()).shapes.size();
    }

    @Implementation
    protected void removeShapeNative(Guid id, int type) {
        ImageShadows.of(owner()).shapes.removeIf(shape -> shape.id.equals(id.toString()));
    }

    @Implementation
    protected boolean containsNative(Guid id, int type) {
        return id != null && ImageShadows.of(owner()).shape(id.toString()) != null;
    }
}
