/*
 * Initializes ThermalSdkAndroid, connects a Camera over the emulator interface, takes the
 * FirmwareUpdate controller out of its RemoteControl by reflection and subscribes a list to its
 * status stream. It then runs updateFirmware twice. The first run uses a three-byte package file
 * and waits on a latch that the success callback releases. The second uses a path that doesn't
 * exist and waits on a latch that the error callback releases. After each run the last recorded
 * status must be SUCCESS or FAILURE. The camera is disconnected in finally whether or not the
 * assertions pass.
 */
package com.zentetor.thermalsdk.live.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Firmware update of the simulated camera, reached the way the support library reaches it: the
 * remote control's firmware-update controller, by reflection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * getDeclaredMethod finds the method whatever its visibility, and setAccessible lets a
     * non-public method be invoked; if the method is renamed, this fails with
     * NoSuchMethodException.
     */
    private static FirmwareUpdate firmwareUpdate(RemoteControl remoteControl) throws Exception {
        Method getter = RemoteControl.class.getDeclaredMethod("getFirmwareUpdate");
        getter.setAccessible(true);
        return (FirmwareUpdate) getter.invoke(remoteControl);
    }

    /**
     * If the latch is still closed after 5 seconds, await returns false and the assertion fails
     * the test instead of letting it hang.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void updateWritesThePackageAndReportsEachStepOrTheFailure() throws Exception {
        // The SDK is initialized with the application before any Camera is created or connected.
        ThermalSdkAndroid.init(RuntimeEnvironment.getApplication());
        Camera camera = new Camera();
        camera.connect(new Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null);
        try {
            FirmwareUpdate update = firmwareUpdate(camera.getRemoteControl());
            assertNotNull(update);
            // CopyOnWriteArrayList lets status callbacks add entries while the test thread reads
            // the list.
            List<FirmwareUpdate.Status> statuses = new CopyOnWriteArrayList<>();
            update.updateStatus().subscribe(statuses::add);

            File firmware = folder.newFile("firmware.pkg");
            // Three bytes are enough for the emulated camera to reach DONE_WRITING_PACKAGE and
            // SUCCESS in this run.
            Files.write(firmware.toPath(), new byte[]{1, 2, 3});
            CountDownLatch done = new CountDownLatch(1);
            // On this run only the success callback releases the latch, so an error would make the
            // test wait out the 5 seconds and fail.
            update.updateFirmware().execute(value -> done.countDown(), error -> { },
                    Collections.singletonList(firmware.getPath()));
            await(done);
            // Status events that arrive after the callback get 200 ms to reach the list before its
            // last entry is read.
            Thread.sleep(200);
            assertTrue(statuses.contains(FirmwareUpdate.Status.DONE_WRITING_PACKAGE));
            assertEquals(FirmwareUpdate.Status.SUCCESS, statuses.get(statuses.size() - 1));

            CountDownLatch failed = new CountDownLatch(1);
            // The path names a file that was never created, so the update must end through the
            // error callback.
            update.updateFirmware().execute(value -> { }, error -> failed.countDown(),
                    Collections.singletonList(new File(folder.getRoot(), "missing.pkg").getPath()));
            await(failed);
            Thread.sleep(200);
            assertEquals(FirmwareUpdate.Status.FAILURE, statuses.get(statuses.size() - 1));
            // The status stream is unsubscribed before finally disconnects the camera.
            update.updateStatus().unsubscribe();
        } finally {
            camera.disconnect();
        }
    }
}
