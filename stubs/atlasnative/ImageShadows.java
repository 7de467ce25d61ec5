/*
 * Stand-in for the native image core behind com.zentetor.thermalsdk.image (see NativeCore and
 * SimulatedImage): opening, saving and reading thermal image files, their pixels' temperatures,
 * and their spot and rectangle measurements. The Shadow* classes beside it use these helpers, one per class of the Java layer.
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

public final class ImageShadows {

    private ImageShadows() {
    }

    static SimulatedImage of(ImageBase image) {
        return NativeCore.get((Long) NativeCore.getField(image, "mNativeObjectPointer"));
    }

    /** A ThermalImage of the Java layer over a new image of the core. */
    static ThermalImage newThermalImage(SimulatedImage image) {
        return NativeCore.construct(ThermalImage.class, new Class<?>[]{long.class, boolean.class}, NativeCore.put(image), true);
    }

    static ThermalValue value(SimulatedImage image, double kelvin) {
        ThermalValue value = new ThermalValue(kelvin, TemperatureUnit.KELVIN);
        switch (image.unit) {
            case CELSIUS:
                return value.asCelsius();
            case FAHRENHEIT:
                return value.asFahrenheit();
            default:
                return value;
        }
    }

    static <T extends MeasurementShape> T shape(Class<T> type, ThermalImage owner, SimulatedImage.Shape shape) {
        T handle = NativeCore.construct(type, new Class<?>[0]);
        NativeCore.setField(handle, "mIdentity", new Guid(shape.id));
        NativeCore.setField(handle, "mThermalImage", owner);
        return handle;
    }

    /** The pixels an ellipse (inside its bounding box) or a line (from its start to its end) covers. */
    static List<Point> pixels(SimulatedImage.Shape shape) {
        List<Point> points = new ArrayList<>();
        if (shape.kind == SimulatedImage.LINE) {
            int steps = Math.max(Math.abs(shape.width), Math.abs(shape.height));
            for (int i = 0; i <= steps; i++) {
                double t = steps == 0 ? 0 : (double) i / steps;
                points.add(new Point((int) Math.round(shape.x + t * shape.width), (int) Math.round(shape.y + t * shape.height)));
            }
            return points;
        }
        double rx = shape.width / 2.0;
        double ry = shape.height / 2.0;
        for (int y = shape.y; y < shape.y + shape.height; y++) {
            for (int x = shape.x; x < shape.x + shape.width; x++) {
                double dx = (x + 0.5 - shape.x - rx) / rx;
                double dy = (y + 0.5 - shape.y - ry) / ry;
                if (dx * dx + dy * dy <= 1) points.add(new Point(x, y));
            }
        }
        return points;
    }

    /** The hottest (or coldest) of the shape's pixels. */
    static Point extreme(SimulatedImage image, SimulatedImage.Shape shape, boolean hottest) {
        Point found = null;
        double best = 0;
        for (Point point : pixels(shape)) {
            double kelvin = image.kelvinAt(point.x, point.y);
            if (found == null || (hottest ? kelvin > best : kelvin < best)) {
                found = point;
                best = kelvin;
            }
        }
        return found;
    }

    static ThermalValue average(SimulatedImage image, SimulatedImage.Shape shape) {
        double sum = 0;
        List<Point> points = pixels(shape);
        for (Point point : points) sum += image.kelvinAt(point.x, point.y);
        return value(image, sum / points.size());
    }

    static SimulatedImage imageOf(MeasurementShape shape) {
        return of((ThermalImage) NativeCore.getField(shape, "mThermalImage"));
    }

    static SimulatedImage.Shape shapeOf(MeasurementShape shape, Guid id) {
        ThermalImage owner = (ThermalImage) NativeCore.getField(shape, "mThermalImage");
        return of(owner).shape(id.toString());
    }
}
