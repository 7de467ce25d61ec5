/*
 * Runs WelreRa's static API against its simulated camera, which the second argument to init turns
 * on. A registered DeviceCallback stores the connected Device and counts disconnects, init starts
 * the connection, and each test polls until the callback has fired. The first test checks the
 * device info, the camera files root and that preview frames arrive as 160-pixel-wide bitmaps. The
 * second checks that capturePhoto reports a failure when the target folder is missing. Each test
 * resets the process first, and afterwards unregisters the callback before releasing the SDK.
 */
package com.zentetor.welrera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.FrameFormat;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older USB SDK's public calls: init with its simulated camera, the device callback, the
 * preview, release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelreRaSimulatedDeviceTest {

    /**
     * These fields are written in the callback and read by the test's polling loops; atomic
     * holders make each write visible whichever thread delivers it.
     */
    private final AtomicReference<Device> connected = new AtomicReference<>();
    private final AtomicInteger disconnects = new AtomicInteger();
    private final DeviceCallback callback = new DeviceCallback() {
        @Override
        public void onDeviceConnected(Device device, boolean firstConnection) {
            connected.set(device);
        }

        @Override
        public void onDeviceDisconnected() {
            disconnects.incrementAndGet();
        }
    };

    @Before
    public void freshProcess() {
        FreshProcess.INSTANCE.reset();
    }

    @After
    public void release() {
        WelreRa.unregisterDeviceCallback(callback);
        WelreRa.release();
    }

    @Test
    public void simulatedDeviceConnectsAndIsReportedToTheCallback() throws Exception {
        WelreRa.registerDeviceCallback(callback);
        // Registering while no device is connected produces exactly one immediate
        // onDeviceDisconnected call.
        assertEquals("a callback registered without a device is told it is disconnected", 1, disconnects.get());

        WelreRa.init(RuntimeEnvironment.getApplication(), true);
        // Polls at most 100 times, 50 ms apart (about 5 s). Idling the main looper on each pass
        // runs any callback posted to it, so a connection reported through the main thread is also
        // seen.
        for (int i = 0; i < 100 && connected.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Device device = connected.get();
        assertNotNull(device);
        assertEquals("OPERATIONAL", device.getDeviceInfo().MODE);
        // The files root is per camera: it ends with the device's serial followed by "/".
        assertTrue(WelreRa.getCameraFilesRoot().endsWith(device.getDeviceInfo().SERIAL + "/"));

        AtomicReference<Bitmap> preview = new AtomicReference<>();
        // Each frame's COLORIZED_MSX data is cast to a Bitmap, and later frames overwrite earlier
        // ones; only the first non-null value ends the wait below.
        device.startPreview(frame -> preview.set((Bitmap) frame.getFrameData(FrameFormat.COLORIZED_MSX)));
        for (int i = 0; i < 100 && preview.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(preview.get());
        assertEquals(160, preview.get().getWidth());
    }

    @Test
    public void aPhotoWhoseFileCannotBeWrittenIsReportedAsFailed() throws Exception {
        WelreRa.registerDeviceCallback(callback);
        WelreRa.init(RuntimeEnvironment.getApplication(), true);
        // waitFor polls the condition under the given label, in place of the hand-written loop of
        // the first test.
        waitFor("the camera", 10, () -> connected.get() != null);

        // The folder of the photo is gone, so no file is written.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone/ir.jpg");
        AtomicReference<CaptureStatus> captured = new AtomicReference<>();
        // Only the status is kept; the uri handed to the callback is ignored.
        connected.get().capturePhoto((status, uri) -> captured.set(status), Uri.fromFile(photo), null, 0, 0);
        waitFor("the report", 10, () -> captured.get() != null);
        // A missing parent folder is reported as FAILED_WITH_UNKNOWN_ERROR, not as a more specific
        // status.
        assertEquals(CaptureStatus.FAILED_WITH_UNKNOWN_ERROR, captured.get());
    }
}
