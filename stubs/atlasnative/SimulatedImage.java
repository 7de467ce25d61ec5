/*
 * Stand-in for a thermal image held by the native core (see NativeCore): the temperatures of each
 * pixel (Kelvin; read through its emissivity and reflected temperature), its title, description, text annotations, temperature and distance units, palette, fusion mode,
 * thermal parameters, measurement shapes (with a rectangle's hot and cold spot markers) and the place (GPS) it was given. The stand-in core stores it in a file of its own layout (the
 * real radiometric JPEG writer is part of the native library): a plain JPEG of the image as shown
 * (the photo given on saving, else the coloured scene), then the thermal data (a magic line, a
 * properties header, the pixels as 32-bit floats), then the thermal data's length.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.DistanceUnit;
import com.zentetor.thermalsdk.image.GpsInformation;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.fusion.FusionMode;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

final class SimulatedImage {

    static final String MAGIC = "ATLAS-SIM-THERMAL-5";

    // Shape kinds, as MeasurementShape.MeasurementType's ordinals.
    static final int SPOT = 0;
    static final int RECTANGLE = 1;
    static final int ELLIPSE = 2;
    static final int LINE = 3;

    /**
     * A measurement shape in the image, with its id: a spot (x, y), a rectangle or an ellipse (its
     * bounding box x, y, width, height), or a line (from x, y to x + width, y + height).
     */
    static final class Shape {
        final String id;
        final int kind;
        int x;
        int y;
        int width;
        int height;
        // A rectangle's hot and cold spot markers: shown at its hottest and coldest pixel.
        boolean maxMarker;
        boolean minMarker;

        Shape(String id, int kind, int x, int y, int width, int height) {
            this.id = id;
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        boolean isSpot() {
            return kind == SPOT;
        }
    }

    final int width;
    final int height;
    final double[] kelvin;
    String path;
    String title = "";
    String description = "";
    // The camera that took it: the stand-in core's images all come from its simulated camera.
    String cameraModel = SimulatedCamera.MODEL;
    String cameraSerialNumber = SimulatedCamera.SERIAL_NUMBER;
    TemperatureUnit unit = TemperatureUnit.CELSIUS;
    // The unit the image reports its distances in; they are kept in metres.
    DistanceUnit distanceUnit = DistanceUnit.METER;
    String paletteName = SimulatedCamera.PALETTES[0];
    boolean paletteInverted;
    // How the thermal and visual images are combined: MSX, the mode the SDK's callers take for unset.
    FusionMode fusionMode = FusionMode.MSX;
    // The thermal parameters, temperatures in Kelvin, as a camera sets them by default.
    double emissivity = 0.95;
    double distance = 1.0;
    double reflectedKelvin = 293.15;
    double atmosphericKelvin = 293.15;
    double relativeHumidity = 50.0;
    double atmosphericTransmission = 1.0;
    double opticsKelvin = 293.15;
    double opticsTransmission = 1.0;
    // The colour scale's range, in Kelvin: the scene's own span until set.
    double scaleMinKelvin;
    double scaleMaxKelvin;
    boolean scaleAutoAdjust = true;
    // The place the SDK was given for the image; none until set.
    GpsInformation gps;
    final List<String> textAnnotations = new ArrayList<>();
    final List<Shape> shapes = new ArrayList<>();

    SimulatedImage(int width, int height, double[] kelvin) {
        this.width = width;
        this.height = height;
        this.kelvin = kelvin;
        this.scaleMinKelvin = SimulatedCamera.min(kelvin);
        this.scaleMaxKelvin = SimulatedCamera.max(kelvin);
    }

    /** Turns the colour scale's auto adjust on (its span then is the scene's) or off. */
    void setAutoAdjust(boolean autoAdjust) {
        scaleAutoAdjust = autoAdjust;
        if (autoAdjust) {
            scaleMinKelvin = objectKelvin(SimulatedCamera.min(kelvin));
            scaleMaxKelvin = objectKelvin(SimulatedCamera.max(kelvin));
        }
    }

    /** The image as shown (RGBA_8888): coloured over the given range by its palette and fusion mode. */
    byte[] colorize(double minKelvin, double maxKelvin) {
        double[] object = new double[kelvin.length];
        for (int i = 0; i < object.length; i++) object[i] = objectKelvin(kelvin[i]);
        return SimulatedCamera.colorize(object, width, minKelvin, maxKelvin, paletteName, paletteInverted, fusionMode);
    }

    /** Takes the units, palette, fusion mode and emissivity that were set on another image. */
    void keepSettingsOf(SimulatedImage other) {
        unit = other.unit;
        distanceUnit = other.distanceUnit;
        paletteName = other.paletteName;
        paletteInverted = other.paletteInverted;
        fusionMode = other.fusionMode;
        emissivity = other.emissivity;
    }

    double kelvinAt(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("Point outside the image: " + x + "," + y);
        }
        return objectKelvin(kelvin[y * width + x]);
    }

    /**
     * The object temperature for a scene value. The scene is what the sensor reads of an object of
     * the default emissivity (0.95) in a 293.15 K surrounding; the image's own emissivity and
     * reflected temperature take the reflected part out of that radiance (as the fourth power of
     * the temperature) again.
     */
    double objectKelvin(double sceneKelvin) {
        double radiance = 0.95 * Math.pow(sceneKelvin, 4) + 0.05 * Math.pow(293.15, 4);
        return Math.pow((radiance - (1 - emissivity) * Math.pow(reflectedKelvin, 4)) / emissivity, 0.25);
    }

    Shape addShape(int kind, int x, int y, int w, int h) {
        if (x < 0 || y < 0 || x + w > width || y + h > height || x + w < 0 || y + h < 0) {
            throw new IllegalArgumentException("Shape outside the image");
        }
        Shape shape = new Shape(UUID.randomUUID().toString(), kind, x, y, w, h);
        shapes.add(shape);
        return shape;
    }

    Shape shape(String id) {
        for (Shape shape : shapes) {
            if (shape.id.equals(id)) return shape;
        }
        return null;
    }

    byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(MAGIC);
        out.writeInt(width);
        out.writeInt(height);
        out.writeUTF(title);
        out.writeUTF(description);
        out.writeUTF(cameraModel);
        out.writeUTF(cameraSerialNumber);
        out.writeUTF(unit.name());
        out.writeUTF(distanceUnit.name());
        out.writeUTF(paletteName);
        out.writeBoolean(paletteInverted);
        out.writeUTF(fusionMode.name());
        for (double value : parameters()) out.writeDouble(value);
        out.writeInt(textAnnotations.size());
        for (String text : textAnnotations) out.writeUTF(text);
        out.writeInt(shapes.size());
        for (Shape shape : shapes) {
            out.writeUTF(shape.id);
            out.writeInt(shape.kind);
            out.writeInt(shape.x);
            out.writeInt(shape.y);
            out.writeInt(shape.width);
            out.writeInt(shape.height);
            out.writeBoolean(shape.maxMarker);
            out.writeBoolean(shape.minMarker);
        }
        out.writeBoolean(gps != null);
        if (gps != null) {
            out.writeDouble(gps.getLatitude());
            out.writeDouble(gps.getLongitude());
            out.writeFloat((float) gps.getAltitude());
            out.writeUTF(gps.getLatitudeRef());
            out.writeUTF(gps.getLongitudeRef());
            out.writeUTF(gps.getAltitudeRef().name());
            out.writeFloat((float) gps.getDop());
            out.writeUTF(gps.getMapDatum());
            out.writeUTF(gps.getSatellites());
            out.writeLong(gps.getTimeStamp().getTime());
        }
        for (double value : kelvin) out.writeFloat((float) value);
        out.flush();
        return bytes.toByteArray();
    }

    private double[] parameters() {
        return new double[]{emissivity, distance, reflectedKelvin, atmosphericKelvin, relativeHumidity,
                atmosphericTransmission, opticsKelvin, opticsTransmission, scaleMinKelvin, scaleMaxKelvin,
                scaleAutoAdjust ? 1 : 0};
    }

    private void setParameters(double[] p) {
        emissivity = p[0];
        distance = p[1];
        reflectedKelvin = p[2];
        atmosphericKelvin = p[3];
        relativeHumidity = p[4];
        atmosphericTransmission = p[5];
        opticsKelvin = p[6];
        opticsTransmission = p[7];
        scaleMinKelvin = p[8];
        scaleMaxKelvin = p[9];
        scaleAutoAdjust = p[10] != 0;
    }

    /** The thermal data after a file's JPEG, found through the length at the file's end. */
    private static DataInputStream thermalData(byte[] file) throws IOException {
        if (file.length < 4) throw new IOException("Not a thermal image");
        int length = ByteBuffer.wrap(file, file.length - 4, 4).getInt();
        if (length < 0 || length > file.length - 4) throw new IOException("Not a thermal image");
        return new DataInputStream(new ByteArrayInputStream(file, file.length - 4 - length, length));
    }

    static boolean isSimulatedImage(byte[] data) {
        try {
            return MAGIC.equals(thermalData(data).readUTF());
        } catch (IOException e) {
            return false;
        }
    }

    static SimulatedImage fromBytes(byte[] data) throws IOException {
        DataInputStream in = thermalData(data);
        if (!MAGIC.equals(in.readUTF())) {
            throw new IOException("Not a thermal image");
        }
        int width = in.readInt();
        int height = in.readInt();
        String title = in.readUTF();
        String description = in.readUTF();
        String cameraModel = in.readUTF();
        String cameraSerialNumber = in.readUTF();
        TemperatureUnit unit = TemperatureUnit.valueOf(in.readUTF());
        DistanceUnit distanceUnit = DistanceUnit.valueOf(in.readUTF());
        String paletteName = in.readUTF();
        boolean paletteInverted = in.readBoolean();
        FusionMode fusionMode = FusionMode.valueOf(in.readUTF());
        double[] parameters = new double[11];
        for (int i = 0; i < parameters.length; i++) parameters[i] = in.readDouble();
        List<String> texts = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) texts.add(in.readUTF());
        List<Shape> shapes = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            Shape shape = new Shape(in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
            shape.maxMarker = in.readBoolean();
            shape.minMarker = in.readBoolean();
            shapes.add(shape);
        }
        GpsInformation gps = in.readBoolean() ? new GpsInformation(in.readDouble(), in.readDouble(), in.readFloat(), in.readUTF(),
                in.readUTF(), GpsInformation.AltitudeReference.valueOf(in.readUTF()), in.readFloat(), in.readUTF(), in.readUTF(),
                new Date(in.readLong())) : null;
        double[] kelvin = new double[width * height];
        for (int i = 0; i < kelvin.length; i++) kelvin[i] = in.readFloat();
        SimulatedImage image = new SimulatedImage(width, height, kelvin);
        image.title = title;
        image.description = description;
        image.cameraModel = cameraModel;
        image.cameraSerialNumber = cameraSerialNumber;
        image.unit = unit;
        image.distanceUnit = distanceUnit;
        image.paletteName = paletteName;
        image.paletteInverted = paletteInverted;
        image.fusionMode = fusionMode;
        image.setParameters(parameters);
        image.textAnnotations.addAll(texts);
        image.shapes.addAll(shapes);
        image.gps = gps;
        return image;
    }

    static SimulatedImage read(String path) throws IOException {
        SimulatedImage image = fromBytes(Files.readAllBytes(new File(path).toPath()));
        image.path = new File(path).getAbsolutePath();
        return image;
    }

    /**
     * Writes the file; photo (RGBA_8888, in the bitmaps' channel order), if given, is the JPEG shown for it. The
     * place in the GPS tags of the file it was read from stays in the JPEG, as the core's save keeps them.
     */
    void write(String path, JavaImageBuffer photo) throws IOException {
        double[] place = this.path != null && new File(this.path).isFile() ? new ExifInterface(this.path).getLatLong() : null;
        byte[] rgba = photo != null ? SimulatedCamera.bitmapOrder(photo.getPixelBuffer()) : colorize(scaleMinKelvin, scaleMaxKelvin);
        int w = photo != null ? photo.getWidth() : width;
        int h = photo != null ? photo.getHeight() : height;
        int stride = photo != null ? photo.getStride() : width * 4;
        BufferedImage shown = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * stride + x * 4;
                shown.setRGB(x, y, (rgba[i] & 0xff) << 16 | (rgba[i + 1] & 0xff) << 8 | (rgba[i + 2] & 0xff));
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        ImageIO.write(shown, "jpg", file);
        byte[] data = toBytes();
        file.write(data);
        file.write(ByteBuffer.allocate(4).putInt(data.length).array());
        Files.write(new File(path).toPath(), file.toByteArray());
        if (place != null) {
            ExifInterface exif = new ExifInterface(path);
            exif.setLatLong(place[0], place[1]);
            exif.saveAttributes();
        }
        this.path = new File(path).getAbsolutePath();
    }
}
