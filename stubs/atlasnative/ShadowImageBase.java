/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.ImageBase (see NativeCore, ImageShadows and SimulatedImage).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.GpsInformation;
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

@Implements(className = "com.zentetor.thermalsdk.image.ImageBase", isInAndroidSdk = false)
public class ShadowImageBase {
    @RealObject
    private ImageBase realImage;

    @Implementation
    protected String getDescriptionNative() {
        return ImageShadows.of(realImage).description;
    }

    @Implementation
    protected void setDescriptionNative(String description) {
        ImageShadows.of(realImage).description = description;
    }

    /** The place the image was given, kept with it and in its file; none until set. */
    @Implementation
    protected GpsInformation getGpsInformationNative() {
        return ImageShadows.of(realImage).gps;
    }

    @Implementation
    protected void setGpsInformationNative(GpsInformation gps) {
        ImageShadows.of(realImage).gps = gps;
    }

    /** The image's size in pixels, which measurements are placed by. */
    @Implementation
    protected int getWidthNative() {
        return ImageShadows.of(realImage).width;
    }

    @Implementation
    protected int getHeightNative() {
        return ImageShadows.of(realImage).height;
    }

    @Implementation
    protected void closeNative() {
        NativeCore.remove((Long) NativeCore.getField(realImage, "mNativeObjectPointer"));
    }
}
