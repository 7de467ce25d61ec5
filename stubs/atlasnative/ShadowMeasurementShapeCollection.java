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
import com.zentetor.thermalsdk.image.measurements.MeasurementEllipse;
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

@Implements(className = "com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection", isInAndroidSdk = false)
public class ShadowMeasurementShapeCollection {
    @RealObject
    private MeasurementShapeCollection realCollection;

    private ThermalImage owner() {
        return (ThermalImage) NativeCore.getField(realCollection, "mThermalImage");
    }

    @Implementation
    protected void addMeasurementSpotNative(int x, int y) {
        ImageShadows.of(owner()).addShape(SimulatedImage.SPOT, x, y, 0, 0);
    }

    @Implementation
    protected void addMeasurementRectangleNative(int x, int y, int width, int height) {
        ImageShadows.of(owner()).addShape(SimulatedImage.RECTANGLE, x, y, width, height);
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
            if (shape.kind == SimulatedImage.RECTANGLE) rectangles.add(ImageShadows.shape(MeasurementRectangle.class, owner(), shape));
        }
        return rectangles.toArray(new MeasurementRectangle[0]);
    }

    @Implementation
    protected void addMeasurementEllipseNative(int x, int y, int width, int height) {
        ImageShadows.of(owner()).addShape(SimulatedImage.ELLIPSE, x, y, width, height);
    }

    @Implementation
    protected void addMeasurementObliqueLineNative(int x1, int y1, int x2, int y2) {
        ImageShadows.of(owner()).addShape(SimulatedImage.LINE, x1, y1, x2 - x1, y2 - y1);
    }

    @Implementation
    protected void addMeasurementLineNative(int pos, boolean horizontal) {
        SimulatedImage image = ImageShadows.of(owner());
        if (horizontal) {
            image.addShape(SimulatedImage.LINE, 0, pos, image.width - 1, 0);
        } else {
            image.addShape(SimulatedImage.LINE, pos, 0, 0, image.height - 1);
        }
    }

    @Implementation
    protected MeasurementEllipse[] getMeasurementEllipsesNative() {
        List<MeasurementEllipse> ellipses = new ArrayList<>();
        for (SimulatedImage.Shape shape : ImageShadows.of(owner()).shapes) {
            if (shape.kind == SimulatedImage.ELLIPSE) ellipses.add(ImageShadows.shape(MeasurementEllipse.class, owner(), shape));
        }
        return ellipses.toArray(new MeasurementEllipse[0]);
    }

    @Implementation
    protected MeasurementLine[] getMeasurementLinesNative() {
        List<MeasurementLine> lines = new ArrayList<>();
        for (SimulatedImage.Shape shape : ImageShadows.of(owner()).shapes) {
            if (shape.kind == SimulatedImage.LINE) lines.add(ImageShadows.shape(MeasurementLine.class, owner(), shape));
        }
        return lines.toArray(new MeasurementLine[0]);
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
