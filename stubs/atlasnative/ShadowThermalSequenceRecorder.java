/*
 * Stand-in for the native sequence recorder behind
 * com.zentetor.thermalsdk.live.recorder.ThermalSequenceRecorder (see NativeCore): attached to a
 * stream of the simulated camera (ShadowStream), it keeps each frame streamed while recording and
 * on stop writes them to the given path as a sequence file: one SimulatedImage block per frame
 * (thermal data, then its length), so that the last frame is the file's image and the blocks can be
 * walked back from the end (ShadowThermalSequencePlayer).
 */
package atlasnative;

import com.zentetor.thermalsdk.live.recorder.RecorderSettings;
import com.zentetor.thermalsdk.live.recorder.RecorderState;
import com.zentetor.thermalsdk.live.recorder.ThermalSequenceRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.recorder.ThermalSequenceRecorder", isInAndroidSdk = false)
public class ShadowThermalSequenceRecorder {

    static final class SimulatedRecorder {
        RecorderSettings settings;
        RecorderState state = RecorderState.STOPPED;
        String path;
        final List<double[]> frames = new ArrayList<>();
        long startedMs;

        synchronized void frame(double[] kelvin) {
            if (state == RecorderState.RECORDING) {
                frames.add(kelvin.clone());
            }
        }
    }

    /** The core's recorder of a Java recorder, made when it is first attached to a stream. */
    static SimulatedRecorder attach(ThermalSequenceRecorder recorder) {
        long handle = (Long) NativeCore.getField(recorder, "cppRecorderPtr");
        if (handle == 0) {
            SimulatedRecorder simulated = new SimulatedRecorder();
            simulated.settings = (RecorderSettings) NativeCore.getField(recorder, "recorderSettings");
            handle = NativeCore.put(simulated);
            NativeCore.setField(recorder, "cppRecorderPtr", handle);
        }
        return NativeCore.get(handle);
    }

    private static SimulatedRecorder of(long handle) {
        return NativeCore.get(handle);
    }

    @Implementation
    protected static void startNative(long ptr, String path) {
        SimulatedRecorder recorder = of(ptr);
        synchronized (recorder) {
            recorder.frames.clear();
            recorder.path = path;
            recorder.startedMs = System.currentTimeMillis();
            recorder.state = RecorderState.RECORDING;
        }
    }

    @Implementation
    protected static void stopNative(long ptr) {
        SimulatedRecorder recorder = of(ptr);
        synchronized (recorder) {
            if (recorder.state == RecorderState.STOPPED) {
                return;
            }
            recorder.state = RecorderState.STOPPED;
            try {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (double[] kelvin : recorder.frames) {
                    byte[] data = new SimulatedImage(SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, kelvin).toBytes();
                    file.write(data);
                    file.write(ByteBuffer.allocate(4).putInt(data.length).array());
                }
                Files.write(new File(recorder.path).toPath(), file.toByteArray());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Implementation
    protected static RecorderSettings getSettingsNative(long ptr) {
        return of(ptr).settings;
    }

    @Implementation
    protected static void setSettingsNative(long ptr, RecorderSettings settings) {
        of(ptr).settings = settings;
    }

    @Implementation
    protected static RecorderState getStateNative(long ptr) {
        return of(ptr).state;
    }

    @Implementation
    protected static long elapsedNative(long ptr) {
        SimulatedRecorder recorder = of(ptr);
        return recorder.state == RecorderState.STOPPED ? 0 : System.currentTimeMillis() - recorder.startedMs;
    }

    @Implementation
    protected static int getFrameCounterNative(long ptr) {
        SimulatedRecorder recorder = of(ptr);
        synchronized (recorder) {
            return recorder.frames.size();
        }
    }

    @Implementation
    protected static long getLostFramesCounterNative(long ptr) {
        return 0;
    }

    @Implementation
    protected static void pauseNative(long ptr) {
        SimulatedRecorder recorder = of(ptr);
        synchronized (recorder) {
            if (recorder.state == RecorderState.RECORDING) recorder.state = RecorderState.PAUSED;
        }
    }

    @Implementation
    protected static void resumeNative(long ptr) {
        SimulatedRecorder recorder = of(ptr);
        synchronized (recorder) {
            if (recorder.state == RecorderState.PAUSED) recorder.state = RecorderState.RECORDING;
        }
    }
}
