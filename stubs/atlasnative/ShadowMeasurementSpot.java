/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.measurements.MeasurementSpot (see NativeCore, ImageShadows and SimulatedImage).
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

@Implements(className = "com.zentetor.thermalsdk.image.measurements.MeasurementSpot", isInAndroidSdk = false)
public class ShadowMeasurementSpot {
    @RealObject
    private MeasurementSpot realSpot;

    @Implementation
    protected Point getPositionNative(Guid id) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realSpot, id);
        return new Point(shape.x, shape.y);
    }

    @Implementation
    protected void moveToNative(Guid id, int x, int y) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realSpot, id);
        shape.x = x;
        shape.y = y;
    }

    @Implementation
    protected ThermalValue getThermalValueNative(Guid id) {
        SimulatedImage.Shape shape = ImageShadows.shapeOf(realSpot, id);
        SimulatedImage image = ImageShadows.of((ThermalImage) NativeCore.getField(realSpot, "mThermalImage"));
        return ImageShadows.value(image, image.kelvinAt(shape.x, shape.y));
    }
}
