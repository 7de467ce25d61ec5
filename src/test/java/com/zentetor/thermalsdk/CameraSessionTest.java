/*
 * Exercises the SDK's live-camera layer against the native core's simulated camera, reached over
 * the emulator interface. It covers initialisation, discovery, connecting and streaming, and
 * remote control. ThermalSdkAndroid.init runs before each test. discoverSimulatedCamera runs a
 * discovery scan, returns the first identity reported and stops the scan, and the session, import
 * and sequence tests all connect to what it returns. Tests that connect disconnect in a finally
 * block, and SDK callbacks may arrive on other threads, so waits go through latches and blocking
 * queues with five-second limits.
 */
package com.zentetor.thermalsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid;
import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.live.discovery.DiscoveryFactory;
import com.zentetor.thermalsdk.live.discovery.ScannerFactory;
import com.zentetor.thermalsdk.live.remote.Calibration;
import com.zentetor.thermalsdk.live.remote.RemoteControl;
import com.zentetor.thermalsdk.live.streaming.Stream;
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer;
import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.utils.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The camera jobs of the SDK layer, run the way the app runs them: init, discovery, connect and
 * stream, remote control. The camera is the native core's simulated one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraSessionTest {

    @Before
    public void initSdk() {
        // Runs before every test with the default log level, which the first test relies on to
        // provoke a second init with another level.
        ThermalSdkAndroid.init(RuntimeEnvironment.getApplication());
    }

    /** The simulated camera as the emulator's discovery reports it; the import and sequence tests use it too. */
    static Identity discoverSimulatedCamera() throws InterruptedException {
        // Bounded queue that carries identities from the listener to the waiting poll below.
        BlockingQueue<Identity> found = new ArrayBlockingQueue<>(4);
        DiscoveryEventListener listener = new DiscoveryEventListener() {
            @Override
            public void onCameraFound(DiscoveredCamera discoveredCamera) {
                // Only finds are recorded; loss, errors and the end of discovery are ignored, so a
                // failed scan shows up as a null result after the timeout.
                found.add(discoveredCamera.getIdentity());
            }

            @Override
            public void onCameraLost(Identity identity) {
            }

            @Override
            public void onDiscoveryError(CommunicationInterface communicationInterface, ErrorCode errorCode) {
            }

            @Override
            public void onDiscoveryFinished(CommunicationInterface communicationInterface) {
            }
        };
        DiscoveryFactory.getInstance().scan(listener, CommunicationInterface.EMULATOR);
        try {
            // Returns the first identity found, or null if none arrives within 5 seconds; callers
            // either check it or pass it straight to connect.
            return found.poll(5, TimeUnit.SECONDS);
        } finally {
            // The emulator scan is stopped whether or not a camera was found, so the next test
            // starts without this scan running.
            DiscoveryFactory.getInstance().stop(CommunicationInterface.EMULATOR);
        }
    }

    @Test
    public void initRegistersTheAndroidScannersAndRefusesAnotherLogLevel() {
        assertNotNull(ThermalSdkAndroid.getVersion());
        // After init a scanner for USB is registered, so the factory can create one.
        assertNotNull(ScannerFactory.getInstance().create(CommunicationInterface.USB));
        try {
            // init already ran in @Before at the default level, so this call asking for DEBUG is a
            // second init and must throw IllegalStateException.
            ThermalSdkAndroid.init(RuntimeEnvironment.getApplication(), ThermalLog.LogLevel.DEBUG);
            fail("a second init with another log level must fail");
        } catch (IllegalStateException expected) {
            // the SDK keeps the first log level
        }
    }

    @Test
    public void discoveryReportsTheSimulatedCamera() throws Exception {
        Identity identity = discoverSimulatedCamera();
        assertNotNull(identity);
        assertEquals(CommunicationInterface.EMULATOR, identity.communicationInterface);
        // This is the same device id that ThermalImageFileTest puts into a hand-built identity
        // instead of discovering it.
        assertEquals("EMULATED F1 EDGE PRO", identity.deviceId);
    }

    @Test
    public void aScanOnTheAppsInterfacesReportsTheSimulatedCameraFirst() throws Exception {
        BlockingQueue<String> events = new ArrayBlockingQueue<>(16);
        DiscoveryFactory.getInstance().scan(new DiscoveryEventListener() {
            @Override
            public void onCameraFound(DiscoveredCamera discoveredCamera) {
                events.add("found " + discoveredCamera.getIdentity().deviceId);
            }

            @Override
            public void onCameraLost(Identity identity) {
            }

            @Override
            public void onDiscoveryError(CommunicationInterface communicationInterface, ErrorCode errorCode) {
                // Errors are logged with the interface name, so a failing interface would appear
                // as an event and show up in the assertion's failure.
                events.add("error " + communicationInterface);
            }

            @Override
            public void onDiscoveryFinished(CommunicationInterface communicationInterface) {
            }
        }, CommunicationInterface.NETWORK, CommunicationInterface.USB, CommunicationInterface.FLIR_ONE_WIRELESS);
        try {
            // EMULATOR is not among the scanned interfaces, yet the first event must be the
            // simulated camera being found, ahead of any error from the three interfaces.
            assertEquals("found EMULATED F1 EDGE PRO", events.poll(5, TimeUnit.SECONDS));
        } finally {
            // stop() is called without an interface because three interfaces were scanned.
            DiscoveryFactory.getInstance().stop();
        }
    }

    @Test
    public void connectAndStreamDeliversThermalFrames() throws Exception {
        Camera camera = new Camera();
        camera.connect(discoverSimulatedCamera(), errorCode -> { });
        try {
            assertTrue(camera.isConnected());
            Stream thermal = null;
            // Picks a thermal stream; if several are thermal, the last one wins.
            for (Stream stream : camera.getStreams()) {
                if (stream.isThermal()) thermal = stream;
            }
            assertNotNull(thermal);
            // The streamer wraps the stream; update() is called only after three frames have
            // arrived, so there is a frame for getImage and the scale range to read.
            ThermalStreamer streamer = new ThermalStreamer(thermal);
            CountDownLatch frames = new CountDownLatch(3);
            // Each frame counts the latch down, and a stream error fails the test from inside the
            // callback.
            thermal.start(value -> frames.countDown(), error -> fail("stream error " + error));
            assertTrue(frames.await(5, TimeUnit.SECONDS));
            streamer.update();
            ImageBuffer image = streamer.getImage();
            assertEquals(160, image.getWidth());
            assertEquals(120, image.getHeight());
            // A maximum above the minimum shows the scale covers a non-empty range.
            assertTrue(streamer.getScaleRangeMax().value > streamer.getScaleRangeMin().value);
            thermal.stop();
            assertFalse(thermal.isStreaming());
        } finally {
            camera.disconnect();
        }
        assertFalse(camera.isConnected());
        // Disconnecting clears the stream list as well as the connection.
        assertTrue(camera.getStreams().isEmpty());
    }

    @Test
    public void connectingToACameraThatIsNotThereFails() {
        Camera camera = new Camera();
        try {
            // A network identity for a device that does not exist: connect must throw IOException
            // and leave the camera disconnected, with a null error callback.
            camera.connect(new Identity(CommunicationInterface.NETWORK, CameraType.GENERIC, "nobody", null), null);
            fail("connect must fail");
        } catch (IOException expected) {
            assertFalse(camera.isConnected());
        }
    }

    @Test
    public void remoteControlAnswersBatteryRangesAndCalibration() throws Exception {
        Camera camera = new Camera();
        // A null error callback is accepted here, as in the failing-connect test.
        camera.connect(discoverSimulatedCamera(), null);
        try {
            RemoteControl remoteControl = camera.getRemoteControl();
            assertNotNull(remoteControl);
            int percentage = remoteControl.getBattery().percentage().getSync();
            // The battery level is read synchronously, and any value from 1 to 100 passes.
            assertTrue(percentage > 0 && percentage <= 100);

            ArrayList<Pair<ThermalValue, ThermalValue>> ranges = remoteControl.getTemperatureRange().ranges().getSync();
            // The first range's lower bound must be -20 °C, within 0.01.
            assertEquals(-20.0, ranges.get(0).first.asCelsius().value, 0.01);
            // setSync returns an ErrorCode object even when it succeeds, so the check is on its
            // class, and getSync then confirms that index 1 took effect.
            assertEquals(ErrorCode.class, remoteControl.getTemperatureRange().selectedIndex().setSync(1).getClass());
            assertEquals(Integer.valueOf(1), remoteControl.getTemperatureRange().selectedIndex().getSync());
            // Index 5 must be reported as an error by the simulated camera.
            assertTrue(remoteControl.getTemperatureRange().selectedIndex().setSync(5).isError());

            List<Calibration.NucState> states = new ArrayList<>();
            // The wait ends only after the subscription has seen VALID_RAD twice.
            CountDownLatch valid = new CountDownLatch(2);
            remoteControl.getCalibration().nucState().subscribe(state -> {
                // The subscriber may run on a thread other than the test's, so the list is guarded
                // by its own lock both here and where it is read below.
                synchronized (states) {
                    states.add(state);
                }
                if (state == Calibration.NucState.VALID_RAD) valid.countDown();
            });
            // Runs nuc synchronously; the state changes it causes reach the subscription above,
            // and PROGRESS must be among them.
            remoteControl.getCalibration().nuc().executeSync();
            assertTrue(valid.await(5, TimeUnit.SECONDS));
            synchronized (states) {
                assertTrue(states.contains(Calibration.NucState.PROGRESS));
            }
            // Unsubscribes and sets the range index back to 0, leaving the simulated camera on its
            // first range for later tests.
            remoteControl.getCalibration().nucState().unsubscribe();
            remoteControl.getTemperatureRange().selectedIndex().setSync(0);
        } finally {
            camera.disconnect();
        }
    }
}
