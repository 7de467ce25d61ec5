/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.measurements.MeasurementEllipse (see NativeCore, ImageShadows and SimulatedImage).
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
import com.zentetor.thermalsdk.image.measurements.MeasurementEllipse;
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

@Implements(className = "com.zentetor.thermalsdk.image.measurements.MeasurementEllipse", isInAndroidSdk = false)
public class ShadowMeasurementEllipse {
    @RealObject
    private MeasurementEllipse realEllipse;

    private SimulatedImage.Shape shape(Guid id) {
        return ImageShadows.shapeOf(realEllipse, id);
    }

    private ThermalValue at(Point point) {
        SimulatedImage image = ImageShadows.imageOf(realEllipse);
        return ImageShadows.value(image, image.kelvinAt(point.x, point.y));
    }

    @Implementation
    protected Point getCenterNative(Guid id) {
        SimulatedImage.Shape shape = shape(id);
        return new Point(shape.x + shape.width / 2, shape.y + shape.height / 2);
    }

    @Implementation
    protected int getRadiusXNative(Guid id) {
        return shape(id).width / 2;
    }

    @Implementation
    protected int getRadiusYNative(Guid id) {
        return shape(id).height / 2;
    }

    @Implementation
    protected int getWidthNative(Guid id) {
        return shape(id).width;
    }

    @Implementation
    protected int getHeightNative(Guid id) {
        return shape(id).height;
    }

    @Implementation
    protected void moveToNative(Guid id, int x, int y) {
        SimulatedImage.Shape shape = shape(id);
        setEllipseNative(id, x, y, shape.width / 2, shape.height / 2);
    }

    @Implementation
    protected void setRadiusNative(Guid id, int radiusX, int radiusY) {
        Point center = getCenterNative(id);
        setEllipseNative(id, center.x, center.y, radiusX, radiusY);
    }

    @Implementation
    protected void setEllipseNative(Guid id, int x, int y, int radiusX, int radiusY) {
        SimulatedImage image = ImageShadows.imageOf(realEllipse);
        if (x - radiusX < 0 || y - radiusY < 0 || x + radiusX > image.width || y + radiusY > image.height) {
            throw new IllegalArgumentException("Ellipse outside the image");
        }
        SimulatedImage.Shape shape = shape(id);
        shape.x = x - radiusX;
        shape.y = y - radiusY;
        shape.width = 2 * radiusX;
        shape.height = 2 * radiusY;
    }

    @Implementation
    protected Point getHotSpotNative(Guid id) {
        return ImageShadows.extreme(ImageShadows.imageOf(realEllipse), shape(id), true);
    }

    @Implementation
    protected Point getColdSpotNative(Guid id) {
        return ImageShadows.extreme(ImageShadows.imageOf(realEllipse), shape(id), false);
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
        return ImageShadows.average(ImageShadows.imageOf(realEllipse), shape(id));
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
