/*
 * Stand-in for the native sequence player behind
 * com.zentetor.thermalsdk.image.playback.ThermalSequencePlayer (see NativeCore): it reads the
 * frames of the player's ThermalImageFile (a sequence file as ShadowThermalSequenceRecorder writes
 * it: SimulatedImage blocks, each followed by its length) and shows the selected frame as that
 * file's image.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalImageFile;
import com.zentetor.thermalsdk.utils.Consumer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.image.playback.ThermalSequencePlayer", isInAndroidSdk = false)
public class ShadowThermalSequencePlayer {

    static final class SimulatedSequence {
        final ThermalImageFile file;
        final List<SimulatedImage> frames;
        int index;
        double rate = SimulatedCamera.FRAME_RATE;

        SimulatedSequence(ThermalImageFile file, List<SimulatedImage> frames) {
            this.file = file;
            this.frames = frames;
        }

        /** Makes frame i the file's image. */
        void select(int i) {
            index = i;
            SimulatedImage frame = frames.get(i);
            frame.path = ImageShadows.of(file).path;
            long old = (Long) NativeCore.getField(file, "mNativeObjectPointer");
            NativeCore.setField(file, "mNativeObjectPointer", NativeCore.put(frame));
            NativeCore.remove(old);
        }
    }

    private static SimulatedSequence of(long handle) {
        return NativeCore.get(handle);
    }

    @Implementation
    protected static long nativeInit(ThermalImageFile file) {
        try {
            byte[] data = Files.readAllBytes(new File(ImageShadows.of(file).path).toPath());
            List<SimulatedImage> frames = new ArrayList<>();
            for (int end = data.length; end > 4; ) {
                int length = ByteBuffer.wrap(data, end - 4, 4).getInt();
                int start = end - 4 - length;
                if (length < 0 || start < 0 || !SimulatedImage.isSimulatedImage(Arrays.copyOfRange(data, start, end))) {
                    break;
                }
                frames.add(0, SimulatedImage.fromBytes(Arrays.copyOfRange(data, start, end)));
                end = start;
            }
            if (frames.isEmpty()) {
                return 0;
            }
            SimulatedSequence sequence = new SimulatedSequence(file, frames);
            sequence.select(0);
            return NativeCore.put(sequence);
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static void nativeClose(long ptr) {
        NativeCore.remove(ptr);
    }

    @Implementation
    protected static int nativeCount(long ptr) {
        return of(ptr).frames.size();
    }

    @Implementation
    protected static void nativeFirst(long ptr) {
        of(ptr).select(0);
    }

    @Implementation
    protected static void nativeLast(long ptr) {
        SimulatedSequence sequence = of(ptr);
        sequence.select(sequence.frames.size() - 1);
    }

    @Implementation
    protected static boolean nativeNext(long ptr) {
        SimulatedSequence sequence = of(ptr);
        if (sequence.index + 1 >= sequence.frames.size()) return false;
        sequence.select(sequence.index + 1);
        return true;
    }

    @Implementation
    protected static boolean nativePrevious(long ptr) {
        SimulatedSequence sequence = of(ptr);
        if (sequence.index == 0) return false;
        sequence.select(sequence.index - 1);
        return true;
    }

    @Implementation
    protected static int nativeGetSelectedIndex(long ptr) {
        return of(ptr).index;
    }

    @Implementation
    protected static void nativeSetSelectedIndex(long ptr, int index) {
        of(ptr).select(index);
    }

    @Implementation
    protected static double nativeGetPlaybackRate(long ptr) {
        return of(ptr).rate;
    }

    @Implementation
    protected static void nativeSetPlaybackRate(long ptr, double fps) {
        of(ptr).rate = fps;
    }

    @Implementation
    protected static void nativeWithCurrentFrame(long ptr, Consumer<ThermalImage> input) {
        SimulatedSequence sequence = of(ptr);
        synchronized (sequence) {
            input.accept(ImageShadows.newThermalImage(sequence.frames.get(sequence.index)));
        }
    }
}
