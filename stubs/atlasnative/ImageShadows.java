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

    static SimulatedImage.Shape shapeOf(MeasurementShape shape, Guid id) {
        ThermalImage owner = (ThermalImage) NativeCore.getField(shape, "mThermalImage");
        return of(owner).shape(id.toString());
    }
}
