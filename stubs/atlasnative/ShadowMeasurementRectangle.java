/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.measurements.MeasurementRectangle (see NativeCore, ImageShadows and SimulatedImage).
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

@Implements(className = "com.zentetor.thermalsdk.image.measurements.MeasurementRectangle", isInAndroidSdk = false)
public class ShadowMeasurementRectangle {
    @RealObject
    private MeasurementRectangle realRectangle;

    private double[] area(Guid id) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realRectangle, id);
        SimulatedImage image = ImageShadows.of((ThermalImage) NativeCore.getField(realRectangle, "mThermalImage"));
        double[] values = new double[shape.width * shape.height];
        for (int y = 0; y < shape.height; y++) {
            for (int x = 0; x < shape.width; x++) {
                values[y * shape.width + x] = image.kelvinAt(shape.x + x, shape.y + y);
            }
        }
        return values;
    }

    private ThermalValue inImageUnit(double kelvin) {
        return ImageShadows.value(ImageShadows.of((ThermalImage) NativeCore.getField(realRectangle, "mThermalImage")), kelvin);
    }

    @Implementation
    protected Rectangle getRectangleNative(Guid id) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realRectangle, id);
        return new Rectangle(shape.x, shape.y, shape.width, shape.height);
    }

    @Implementation
    protected void setRectangleNative(Guid id, int x, int y, int width, int height) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realRectangle, id);
        shape.x = x;
        shape.y = y;
        shape.width = width;
        shape.height = height;
    }

    @Implementation
    protected void moveToNative(Guid id, int x, int y) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realRectangle, id);
        shape.x = x;
        shape.y = y;
    }

    @Implementation
    protected ThermalValue getMinNative(Guid id) {
        return inImageUnit(SimulatedCamera.min(area(id)));
    }

    @Implementation
    protected ThermalValue getMaxNative(Guid id) {
        return inImageUnit(SimulatedCamera.max(area(id)));
    }

    @Implementation
    protected ThermalValue getAverageNative(Guid id) {
        double sum = 0;
        double[] values = area(id);
        for (double v : values) sum += v;
        return inImageUnit(sum / values.length);
    }

    /** The hottest (or coldest) pixel of the rectangle. */
    private Point extreme(Guid id, boolean hottest) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realRectangle, id);
        SimulatedImage image = ImageShadows.imageOf(realRectangle);
        Point found = new Point(shape.x, shape.y);
        double best = image.kelvinAt(shape.x, shape.y);
        for (int y = shape.y; y < shape.y + shape.height; y++) {
            for (int x = shape.x; x < shape.x + shape.width; x++) {
                double kelvin = image.kelvinAt(x, y);
                if (hottest ? kelvin > best : kelvin < best) {
                    found = new Point(x, y);
                    best = kelvin;
                }
            }
        }
        return found;
    }

    @Implementation
    protected Point getHotSpotNative(Guid id) {
        return extreme(id, true);
    }

    @Implementation
    protected Point getColdSpotNative(Guid id) {
        return extreme(id, false);
    }

    @Implementation
    protected void setHotSpotMarkerVisibleNative(Guid id, boolean show) {
        ImageShadows.shapeOf(realRectangle, id).maxMarker = show;
    }

    @Implementation
    protected boolean isHotSpotMarkerVisibleNative(Guid id) {
        return ImageShadows.shapeOf(realRectangle, id).maxMarker;
    }

    @Implementation
    protected void setColdSpotMarkerVisibleNative(Guid id, boolean show) {
        ImageShadows.shapeOf(realRectangle, id).minMarker = show;
    }

    @Implementation
    protected boolean isColdSpotMarkerVisibleNative(Guid id) {
        return ImageShadows.shapeOf(realRectangle, id).minMarker;
    }

    @Implementation
    protected boolean getMinCalcNative(Guid id) {
        return true;
    }

    @Implementation
    protected boolean getMaxCalcNative(Guid id) {
        return true;
    }

    @Implementation
    protected boolean getAvgCalcNative(Guid id) {
        return true;
    }
}
