/*
 * Records frames from the simulated camera's thermal stream into a sequence file and plays them
 * back. A ThermalSequenceRecorder is attached to the thermal stream and started before the stream.
 * It is then polled until it holds at least three frames or five seconds have passed. The
 * recorder, the stream and the attachment are ended in that order before the camera disconnects. A
 * ThermalSequencePlayer opened on the same file must hold the recorder's final frame count, and
 * its selection is stepped and checked against the rendered pixel buffers.
 */
package com.zentetor.thermalsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid;
import com.zentetor.thermalsdk.image.playback.ThermalSequencePlayer;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.recorder.RecorderState;
import com.zentetor.thermalsdk.live.recorder.ThermalSequenceRecorder;
import com.zentetor.thermalsdk.live.streaming.Stream;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A sequence recorded from the simulated camera's thermal stream and played back frame by
 * frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SequenceRecordingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void initSdk() {
        ThermalSdkAndroid.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRecordedSequencePlaysBackFrameByFrame() throws Exception {
        // The file sits in the per-test folder, so each run records into a new file.
        String path = new File(folder.getRoot(), "sequence.csq").getAbsolutePath();
        Camera camera = new Camera();
        camera.connect(CameraSessionTest.discoverSimulatedCamera(), errorCode -> { });
        int recorded;
        try {
            Stream thermal = null;
            for (Stream stream : camera.getStreams()) {
                if (stream.isThermal()) thermal = stream;
            }
            assertNotNull(thermal);
            ThermalSequenceRecorder recorder = new ThermalSequenceRecorder();
            thermal.attachRecorder(recorder);
            // Recording starts before the stream, so the file receives frames from the first one
            // delivered.
            recorder.start(path);
            assertEquals(RecorderState.RECORDING, recorder.getState());
            thermal.start(value -> { }, error -> fail("stream error " + error));
            long deadline = System.currentTimeMillis() + 5000;
            // Polls every 50 ms and gives up after 5 s even if there are fewer than three frames,
            // in which case the assertion below fails.
            while (recorder.getFrameCounter() < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            recorder.stop();
            thermal.stop();
            thermal.detachRecorder();
            assertEquals(RecorderState.STOPPED, recorder.getState());
            // Read after stopping, so it is the final count the file should hold.
            recorded = recorder.getFrameCounter();
            assertTrue(recorded >= 3);
        } finally {
            camera.disconnect();
        }

        // Opened after disconnecting, so playback relies on the file alone.
        ThermalSequencePlayer player = new ThermalSequencePlayer(path);
        try {
            assertEquals(recorded, player.count());
            // A freshly opened player selects frame 0.
            assertEquals(0, player.getSelectedIndex());
            byte[] first = player.render().getPixelBuffer();
            assertTrue(player.next());
            assertEquals(1, player.getSelectedIndex());
            // Frames 0 and 1 render to different bytes, showing that next() moved to another
            // frame.
            assertFalse(Arrays.equals(first, player.render().getPixelBuffer()));
            player.last();
            // Once last() has selected the final frame, next() returns false.
            assertFalse(player.next());
            player.first();
            // After first(), frame 0 renders byte for byte as it did before.
            assertArrayEquals(first, player.render().getPixelBuffer());
            try {
                // Indices run from 0 to recorded - 1, so recorded is one past the end: with 3
                // frames, indices 0, 1 and 2 are valid and 3 is refused.
                player.setSelectedIndex(recorded);
                fail("an index past the last frame must be refused");
            } catch (ArrayIndexOutOfBoundsException expected) {
                // The refused call leaves the selection where it was.
                assertEquals(0, player.getSelectedIndex());
            }
        } finally {
            player.close();
        }
    }
}
