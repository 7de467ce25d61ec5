/*
 * Stand-in for a thermal image held by the native core (see NativeCore): the temperatures of each
 * pixel (Kelvin), its title, text annotations, temperature unit and measurement shapes. The stand-in
 * core stores it in a file format of its own (the real radiometric JPEG writer is part of the
 * native library): a magic line, a properties header, then the pixels as 32-bit floats.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.TemperatureUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class SimulatedImage {

    static final String MAGIC = "ATLAS-SIM-THERMAL-1";

    /** A spot (width and height 0) or a rectangle in the image, with its id. */
    static final class Shape {
        final String id;
        int x;
        int y;
        int width;
        int height;

        Shape(String id, int x, int y, int width, int height) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        boolean isSpot() {
            return width == 0 && height == 0;
        }
    }

    final int width;
    final int height;
    final double[] kelvin;
    String path;
    String title = "";
    TemperatureUnit unit = TemperatureUnit.CELSIUS;
    final List<String> textAnnotations = new ArrayList<>();
    final List<Shape> shapes = new ArrayList<>();

    SimulatedImage(int width, int height, double[] kelvin) {
        this.width = width;
        this.height = height;
        this.kelvin = kelvin;
    }

    double kelvinAt(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("Point outside the image: " + x + "," + y);
        }
        return kelvin[y * width + x];
    }

    Shape addShape(int x, int y, int w, int h) {
        if (x < 0 || y < 0 || x + w > width || y + h > height) {
            throw new IllegalArgumentException("Shape outside the image");
        }
        Shape shape = new Shape(UUID.randomUUID().toString(), x, y, w, h);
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
        out.writeUTF(unit.name());
        out.writeInt(textAnnotations.size());
        for (String text : textAnnotations) out.writeUTF(text);
        out.writeInt(shapes.size());
        for (Shape shape : shapes) {
            out.writeUTF(shape.id);
            out.writeInt(shape.x);
            out.writeInt(shape.y);
            out.writeInt(shape.width);
            out.writeInt(shape.height);
        }
        for (double value : kelvin) out.writeFloat((float) value);
        out.flush();
        return bytes.toByteArray();
    }

    static boolean isSimulatedImage(byte[] data) {
        try {
            return MAGIC.equals(new DataInputStream(new ByteArrayInputStream(data)).readUTF());
        } catch (IOException e) {
            return false;
        }
    }

    static SimulatedImage fromBytes(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        if (!MAGIC.equals(in.readUTF())) {
            throw new IOException("Not a thermal image");
        }
        int width = in.readInt();
        int height = in.readInt();
        String title = in.readUTF();
        TemperatureUnit unit = TemperatureUnit.valueOf(in.readUTF());
        List<String> texts = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) texts.add(in.readUTF());
        List<Shape> shapes = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            shapes.add(new Shape(in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readInt()));
        }
        double[] kelvin = new double[width * height];
        for (int i = 0; i < kelvin.length; i++) kelvin[i] = in.readFloat();
        SimulatedImage image = new SimulatedImage(width, height, kelvin);
        image.title = title;
        image.unit = unit;
        image.textAnnotations.addAll(texts);
        image.shapes.addAll(shapes);
        return image;
    }

    static SimulatedImage read(String path) throws IOException {
        SimulatedImage image = fromBytes(Files.readAllBytes(new File(path).toPath()));
        image.path = new File(path).getAbsolutePath();
        return image;
    }

    void write(String path) throws IOException {
        Files.write(new File(path).toPath(), toBytes());
        this.path = new File(path).getAbsolutePath();
    }
}
