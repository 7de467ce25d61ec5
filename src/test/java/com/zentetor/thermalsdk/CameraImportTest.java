/*
 * Imports pictures from the simulated camera through the SDK's Importer, once into a folder and
 * once into memory. Each test connects a Camera to the identity found by CameraSessionTest's
 * discovery helper, builds an Importer for it and lists the images. It then imports and waits on a
 * latch that both the success and the error callbacks count down. The listed FileInfo supplies
 * each file's reference, name and size, which the checks compare with what arrives. The camera is
 * disconnected in a finally block so a failed assertion does not leave it connected for later
 * tests.
 */
package com.zentetor.thermalsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid;
import com.zentetor.thermalsdk.image.ImageFactory;
import com.zentetor.thermalsdk.image.ThermalImageFile;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.importing.CollisionOption;
import com.zentetor.thermalsdk.live.importing.FileInfo;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.Importer;
import com.zentetor.thermalsdk.live.importing.ImporterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pictures on the connected camera listed and imported into a folder of the phone, as
 * the app's CameraImportProvider does it (listImages, then importFiles with OVERWRITE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraImportTest {

    /**
     * A new folder per test, deleted afterwards, so imports start from an empty folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void initSdk() {
        // The SDK has to be initialised before any Camera or factory is used in the tests.
        ThermalSdkAndroid.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePicturesOnTheCameraAreImportedIntoAFolder() throws Exception {
        Camera camera = new Camera();
        camera.connect(CameraSessionTest.discoverSimulatedCamera(), errorCode -> { });
        try {
            Importer importer = ImporterFactory.getInstance().create(camera);
            assertNotNull(importer);
            List<FileInfo> files = importer.listImages(null);
            assertFalse(files.isEmpty());
            List<FileReference> references = new ArrayList<>();
            for (FileInfo file : files) {
                assertTrue(file.size > 0);
                references.add(file.reference);
            }

            // One count per file, taken off by either the success or the error callback, so the
            // wait ends once every file has finished one way or the other.
            CountDownLatch done = new CountDownLatch(references.size());
            List<String> errors = new ArrayList<>();
            importer.importFiles(references, folder.getRoot().getAbsolutePath(), CollisionOption.OVERWRITE,
                    reference -> done.countDown(),
                    (reference, errorCode) -> {
                        // Errors are kept with the file path and code and shown as the assertion
                        // message below.
                        errors.add(reference.getPath() + ": " + errorCode);
                        done.countDown();
                    },
                    (reference, total, transferred) -> { });
            // A false result after 5 s means some file reported neither success nor error.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertTrue(errors.toString(), errors.isEmpty());

            File imported = new File(folder.getRoot(), files.get(0).name);
            // The file on disk must have exactly the size the listing gave.
            assertEquals(files.get(0).size, imported.length());
            ThermalImageFile image = (ThermalImageFile) ImageFactory.createImage(imported.getAbsolutePath());
            try {
                // Opening it as a thermal image shows the bytes form a readable image, 160 pixels
                // wide like the simulated camera's stream.
                assertEquals(160, image.getImage().getWidth());
            } finally {
                image.close();
            }
        } finally {
            camera.disconnect();
        }
    }

    @Test
    public void aPictureOnTheCameraIsImportedIntoMemory() throws Exception {
        Camera camera = new Camera();
        camera.connect(CameraSessionTest.discoverSimulatedCamera(), errorCode -> { });
        try {
            Importer importer = ImporterFactory.getInstance().create(camera);
            FileInfo file = importer.listImages(null).get(0);
            AtomicReference<byte[]> received = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            // The file's bytes are handed to this callback instead of being written to a file.
            importer.importFile(file.reference, (byte[] data) -> {
                received.set(data);
                done.countDown();
            }, errorCode -> done.countDown(), (reference, total, transferred) -> { });

            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(file.size, received.get().length);
            // The bytes themselves are recognised as a thermal image, without going through a
            // file.
            assertTrue(ThermalImageFile.isThermalImage(received.get()));
        } finally {
            camera.disconnect();
        }
    }
}
