/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.measurements.MeasurementLine (see NativeCore, ImageShadows and SimulatedImage).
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
import com.zentetor.thermalsdk.image.measurements.MeasurementLine;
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

@Implements(className = "com.zentetor.thermalsdk.image.measurements.MeasurementLine", isInAndroidSdk = false)
public class ShadowMeasurementLine {
    @RealObject
    private MeasurementLine realLine;

    private SimulatedImage.Shape shape(Guid id) {
        return ImageShadows.shapeOf(realLine, id);
    }

    private ThermalValue at(Point point) {
        SimulatedImage image = ImageShadows.imageOf(realLine);
        return ImageShadows.value(image, image.kelvinAt(point.x, point.y));
    }

    @Implementation
    protected Point getStartNative(Guid id) {
        SimulatedImage.Shape shape = shape(id);
        return new Point(shape.x, shape.y);
    }

    @Implementation
    protected Point getEndNative(Guid id) {
        SimulatedImage.Shape shape = shape(id);
        return new Point(shape.x + shape.width, shape.y + shape.height);
    }

    @Implementation
    protected void setLineNative(Guid id, int startX, int startY, int endX, int endY) {
        SimulatedImage image = ImageShadows.imageOf(realLine);
        image.kelvinAt(startX, startY);
        image.kelvinAt(endX, endY);
        SimulatedImage.Shape shape = shape(id);
        shape.x = startX;
        shape.y = startY;
        shape.width = endX - startX;
        shape.height = endY - startY;
    }

    /** A horizontal line moves to row y, a vertical one to column x. */
    @Implementation
    protected void moveToNative(Guid id, int x, int y) {
        SimulatedImage.Shape shape = shape(id);
        if (shape.height == 0) {
            setLineNative(id, shape.x, y, shape.x + shape.width, y);
        } else {
            setLineNative(id, x, shape.y, x, shape.y + shape.height);
        }
    }

    @Implementation
    protected Point getHotSpotNative(Guid id) {
        return ImageShadows.extreme(ImageShadows.imageOf(realLine), shape(id), true);
    }

    @Implementation
    protected Point getColdSpotNative(Guid id) {
        return ImageShadows.extreme(ImageShadows.imageOf(realLine), shape(id), false);
    }

    @Implementation
    protected ThermalValue getMaxNative(Guid id) {
        return at(getHotSpotNative(id));
    }

    @Implementation
    protected ThermalValue getMinNative(Guid id) {
        return at(getColdSpotNative(id));
    }

    @Implementation
    protected ThermalValue getAverageNative(Guid id) {
        return ImageShadows.average(ImageShadows.imageOf(realLine), shape(id));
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
