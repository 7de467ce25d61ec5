package com.zentetor.thermalsdk.image.playback;

import com.zentetor.thermalsdk.image.ImageFactory;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalImageFile;
import com.zentetor.thermalsdk.utils.Consumer;

import java.io.Closeable;
import java.io.IOException;

/**
 * Wraps a native sequence player bound to one ThermalImageFile. The player owns that file: close()
 * closes it, and after that every accessor throws NullPointerException.
 */
public class ThermalSequencePlayer implements Closeable {

    /**
     * Native player handle. 0 means it was never created or has been released; the release path
     * depends on this to avoid freeing it twice.
     */
    private long nativeSequencePlayerAddr;
    /**
     * Null after close(); assertInstanceValid treats null here as a closed player.
     */
    private ThermalImageFile thermalImageFile;

    /**
     * Creates a new {@link ThermalSequencePlayer} using the provided {@link ThermalImageFile}.
     *
     * @param thermalImageFile - The file containing the sequence of images
     */
    public ThermalSequencePlayer(ThermalImageFile thermalImageFile) {
        this.thermalImageFile = thermalImageFile;
        // If nativeInit returns 0, the object is still built, but every later call fails in
        // assertInstanceValid.
        nativeSequencePlayerAddr = nativeInit(thermalImageFile);
    }

    /**
     * Creates a new {@link ThermalSequencePlayer} using the file located at {@code imagePath}.
     *
     * @param imagePath - Path to a file that contains a sequence of images
     * @throws IOException if the file could not be read
     */
    public ThermalSequencePlayer(String imagePath) throws IOException {
        // The cast throws ClassCastException when the file at the path is not a ThermalImageFile.
        this((ThermalImageFile) ImageFactory.createImage(imagePath));
    }

    /**
     * Closes this sequence player and any used resources.
     */
    @Override
    public void close() {
        // After the first call this field is null, so a second call does nothing.
        // The file is closed before the native player is released.
        if (thermalImageFile != null) {
            thermalImageFile.close();
            thermalImageFile = null;
        }
        destroyNativeSequencePlayerObject();
    }

    /**
     * Returns the frame count of the loaded media file.
     *
     * @return frame count
     */
    public int count() {
        assertInstanceValid();
        return nativeCount(nativeSequencePlayerAddr);
    }

    /**
     * Frees the native player only if close() never ran. The file is not closed here.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            destroyNativeSequencePlayerObject();
        } finally {
            super.finalize();
        }
    }

    /**
     * Jumps to the first frame of the media.
     */
    public void first() {
        assertInstanceValid();
        nativeFirst(nativeSequencePlayerAddr);
    }

    /**
     * Returns the current playback rate.
     *
     * @return current playback rate
     */
    public double getPlaybackRate() {
        assertInstanceValid();
        return nativeGetPlaybackRate(nativeSequencePlayerAddr);
    }

    /**
     * Returns the index of the currently selected frame.
     *
     * @return index of the currently selected frame
     */
    public int getSelectedIndex() {
        assertInstanceValid();
        return nativeGetSelectedIndex(nativeSequencePlayerAddr);
    }

    /**
     * Jumps to the last frame of the media.
     */
    public void last() {
        assertInstanceValid();
        nativeLast(nativeSequencePlayerAddr);
    }

    /**
     * Jumps to the next frame if it is available.
     *
     * @return {@code true} if there was a next frame to jump to, {@code false} otherwise.
     */
    public boolean next() {
        assertInstanceValid();
        return nativeNext(nativeSequencePlayerAddr);
    }

    /**
     * Jumps to the previous frame if it is available.
     *
     * @return {@code true} if there was a previous frame to jump to, {@code false} otherwise.
     */
    public boolean previous() {
        assertInstanceValid();
        return nativePrevious(nativeSequencePlayerAddr);
    }

    /**
     * Returns the currently selected image. Call this method to fetch the current image to be rendered.
     *
     * @return the currently selected image
     */
    public JavaImageBuffer render() {
        assertInstanceValid();
        // The image comes from the wrapped file, not from a native call on the player.
        return thermalImageFile.getImage();
    }

    /**
     * Sets the playback rate.
     *
     * @param fps - Frame rate
     */
    public void setPlaybackRate(double fps) {
        assertInstanceValid();
        nativeSetPlaybackRate(nativeSequencePlayerAddr, fps);
    }

    /**
     * Selects the frame to be displayed.
     *
     * @param index index of the frame
     * @throws ArrayIndexOutOfBoundsException if frame index is out of range
     */
    public void setSelectedIndex(int index) throws ArrayIndexOutOfBoundsException {
        assertInstanceValid();
        // Valid indexes are 0 to count()-1. With 10 frames, 0 through 9 are accepted and 10
        // throws. count() repeats the validity check and makes a second native call.
        if (index < 0 || index >= count()) {
            throw new ArrayIndexOutOfBoundsException("Requested frame index exceeds number of available frames in the sequence. Requested frame #" + index);
        }
        nativeSetSelectedIndex(nativeSequencePlayerAddr, index);
    }

    /**
     * Invokes {@link Consumer#accept(Object)} operation on the given {@code input} object while it is temporarily
     * locked for use by the calling thread using the current frame.
     * Use this for thread safe operations on the frames in the sequence.
     *
     * @param input - {@link Consumer} configured to handle a {@link ThermalImage} input parameter that will be called with the current frame in the sequence
     */
    public void withCurrentFrame(Consumer<ThermalImage> input) {
        assertInstanceValid();
        // Native code calls input with the current frame.
        nativeWithCurrentFrame(nativeSequencePlayerAddr, input);
    }

    /**
     * Either a zero handle or a null file marks the instance as unusable.
     */
    private void assertInstanceValid() {
        if (nativeSequencePlayerAddr == 0 || thermalImageFile == null) {
            throw new NullPointerException("ThermalSequencePlayer instance is invalid.");
        }
    }

    private void destroyNativeSequencePlayerObject() {
        // Skips nativeClose when the handle is already 0, so finalize after close does nothing.
        long addr = nativeSequencePlayerAddr;
        if (addr != 0) {
            nativeClose(addr);
        }
        // Reset even if it was already 0, so any later call fails the validity check.
        nativeSequencePlayerAddr = 0;
    }

    private static native void nativeClose(long nativeSequencePlayerPtr);

    private static native int nativeCount(long nativeSequencePlayerPtr);

    private static native void nativeFirst(long nativeSequencePlayerPtr);

    private static native double nativeGetPlaybackRate(long nativeSequencePlayerPtr);

    private static native int nativeGetSelectedIndex(long nativeSequencePlayerPtr);

    private static native long nativeInit(ThermalImageFile thermalImage);

    private static native void nativeLast(long nativeSequencePlayerPtr);

    private static native boolean nativeNext(long nativeSequencePlayerPtr);

    private static native boolean nativePrevious(long nativeSequencePlayerPtr);

    private static native void nativeSetPlaybackRate(long nativeSequencePlayerPtr, double fps);

    private static native void nativeSetSelectedIndex(long nativeSequencePlayerPtr, int index);

    private static native void nativeWithCurrentFrame(long nativeSequencePlayerPtr, Consumer<ThermalImage> input);
}
