/*
 * Saves a thermal snapshot from the simulated camera with a spot and a rectangle measurement, then
 * reads it back through ImageFactory and checks the measurements and their values.
 * snapshotWithMeasurements initialises the SDK and connects with a hand-built emulator identity.
 * It edits and saves the streamer's thermal image, then returns the file path after disconnecting.
 * The read-back test changes the file, saves it in place and reads it again. The other test checks
 * that a file without thermal data is refused with an IOException.
 */
package com.zentetor.thermalsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid;
import com.zentetor.thermalsdk.image.ImageFactory;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalImageFile;
import com.zentetor.thermalsdk.image.measurements.MeasurementException;
import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle;
import com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection;
import com.zentetor.thermalsdk.image.measurements.MeasurementSpot;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.streaming.Stream;
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Thermal image files: a snapshot of the simulated camera's stream is saved with measurements and
 * read back through the image factory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThermalImageFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String snapshotWithMeasurements() throws Exception {
        ThermalSdkAndroid.init(RuntimeEnvironment.getApplication());
        Camera camera = new Camera();
        // The identity is built by hand with the device id discovery reports, instead of running
        // discovery.
        camera.connect(new Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null);
        try {
            // The first stream is used without a thermal check and without being started.
            Stream thermal = camera.getStreams().get(0);
            ThermalStreamer streamer = new ThermalStreamer(thermal);
            String path = new File(folder.getRoot(), "snapshot.jpg").getAbsolutePath();
            // The streamer lends its thermal image to this callback, and the measurements and the
            // save happen inside it.
            streamer.withThermalImage(image -> {
                try {
                    // (80, 60) is the centre of the 160 by 120 frame the simulated camera streams.
                    image.getMeasurements().addSpot(80, 60);
                    image.getMeasurements().addRectangle(10, 10, 40, 30);
                    image.saveAs(path);
                } catch (IOException e) {
                    // The callback cannot throw a checked IOException, so it is rethrown
                    // unchecked, which fails the test.
                    throw new IllegalStateException(e);
                }
            });
            return path;
        } finally {
            camera.disconnect();
        }
    }

    @Test
    public void savedSnapshotReadsBackWithItsMeasurements() throws Exception {
        String path = snapshotWithMeasurements();

        ThermalImageFile file = (ThermalImageFile) ImageFactory.createImage(path);
        assertEquals(path, file.getAbsolutePath());
        // Celsius is set before any value is read, so the spot value and the pixel value compared
        // below are in the same unit.
        file.setTemperatureUnit(TemperatureUnit.CELSIUS);
        MeasurementShapeCollection measurements = file.getMeasurements();
        assertEquals(2, measurements.size());

        MeasurementSpot spot = measurements.getSpots().get(0);
        // The spot's value must equal the image's own value at the same pixel, within 0.001.
        assertEquals(file.getValueAt(new Point(80, 60)).value, spot.getValue().value, 0.001);
        MeasurementRectangle rectangle = measurements.getRectangles().get(0);
        // The rectangle comes back with the same bounds it was saved with.
        assertEquals(new Rectangle(10, 10, 40, 30), rectangle.getRectangle());
        assertTrue(rectangle.getMaxValue().value >= rectangle.getAvgValue().value);
        assertTrue(rectangle.getAvgValue().value >= rectangle.getMinValue().value);

        // Removing the spot and saving in place leaves one measurement when the file is opened
        // again.
        measurements.remove(spot);
        file.save();
        ThermalImageFile reread = (ThermalImageFile) ImageFactory.createImage(path);
        assertEquals(1, reread.getMeasurements().size());
        try {
            // The removed spot's handle is no longer usable, so moving it throws
            // MeasurementException.
            spot.moveTo(new Point(1, 1));
            fail("a removed spot can't be moved");
        } catch (MeasurementException expected) {
            // the handle was invalidated
        }
    }

    @Test
    public void aFileWithoutAThermalImageIsRefused() throws Exception {
        ThermalSdkAndroid.init(RuntimeEnvironment.getApplication());
        File photo = folder.newFile("photo.jpg");
        // Three bytes with no thermal data; createImage must refuse the file with an IOException
        // that carries a message.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        try {
            ImageFactory.createImage(photo.getAbsolutePath());
            fail("a plain JPEG is not a thermal image");
        } catch (IOException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
