/*
 * Wraps a native image handle, held as a long pointer, and exposes its size, description, GPS,
 * compass, rotation, crop and gas quantification data through native methods. When the pointer is
 * zero, each public instance method returns null or -1, or does nothing. Otherwise it runs its
 * native call through safeNativeCall, which counts the call in activeNativeCalls. close sets
 * isDestroyed, waits on noActiveNativeCalls until that count drops to zero, and only then destroys
 * the native object, so close never tears the object down under a running counted call.
 * setNativeObject installs the pointer and its ownership flag, and only owned pointers are freed
 * through closeNative.
 */
package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.image.quantification.GasQuantificationInput;
import com.zentetor.thermalsdk.image.quantification.GasQuantificationResult;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public abstract class ImageBase implements Closeable {
    private static final String TAG = "ImageBase";

    /**
     * Zero means there is no native object; isClosed reads this field and destroyNativeObject
     * resets it to zero.
     */
    private long mNativeObjectPointer = 0L;
    /**
     * When false, the native object belongs elsewhere: close refuses to run while a pointer is
     * set, and destroyNativeObject skips closeNative.
     */
    private boolean mNativeObjectOwned = true;
    
    // Thread safety for native calls
    private final ReentrantLock nativeLock = new ReentrantLock();
    /**
     * close waits on this condition until activeNativeCalls reaches zero, and exitNativeCall
     * signals it.
     */
    private final Condition noActiveNativeCalls = nativeLock.newCondition();
    /**
     * Number of native calls in progress, raised by enterNativeCall and lowered by exitNativeCall.
     */
    private final AtomicInteger activeNativeCalls = new AtomicInteger(0);
    /**
     * Set by close and never cleared here; it is volatile so that enterNativeCall on other threads
     * sees it without taking nativeLock.
     */
    private volatile boolean isDestroyed = false;

    /////////////////////////////
    // Native calls
    private native String getDescriptionNative();
    private native void setDescriptionNative(String desc);
    private native void closeNative();
    private native void cropNative(double left, double top, double right, double bottom);
    private native GpsInformation getGpsInformationNative();
    private native void setGpsInformationNative(GpsInformation gps);
    private native CompassInformation getCompassInformationNative();
    private native void setCompassInformationNative(CompassInformation compass);
    private native int getHeightNative();
    private native int getWidthNative();
    private native void rotateNative(RotationAngle rotation);
    private native GasQuantificationInput getGasQuantificationInputNative();
    private native GasQuantificationResult getGasQuantificationResultNative();
    /////////////////////////////


    /**
     * Safe native call wrapper for methods that return values
     */
    private <T> T safeNativeCall(Supplier<T> nativeCall) {
        // exitNativeCall runs in finally so the counter drops even when the native call throws;
        // otherwise close would wait forever for a call that has already ended.
        enterNativeCall();
        try {
            return nativeCall.get();
        } finally {
            exitNativeCall();
        }
    }

    /**
     * Safe native call wrapper for methods that don't return values
     */
    private void safeNativeCall(Runnable nativeCall) {
        enterNativeCall();
        try {
            nativeCall.run();
        } finally {
            exitNativeCall();
        }
    }

    /**
     * The static read and apply helpers call the native methods directly, with no counting; the
     * public instance methods wrap them in safeNativeCall.
     */
    public static String readDescription(ImageBase image)  {
        return image.getDescriptionNative();
    }

    public static void applyDescription(ImageBase image, String description)  {
        image.performSetDescription(description);
    }

    public static GpsInformation readGpsInformation(ImageBase image) {
        return image.getGpsInformationNative();
    }

    public static void applyGpsInformation(ImageBase image, GpsInformation gpsInformation) {
        image.performSetGpsInformation(gpsInformation);
    }

    public static CompassInformation readCompassInformation(ImageBase image) {
        return image.getCompassInformationNative();
    }

    public static void applyCompassInformation(ImageBase image, CompassInformation compassInformation) {
        image.performSetCompassInformation(compassInformation);
    }

    public static int readHeight(ImageBase image) {
        return image.getHeightNative();
    }

    public static int readWidth(ImageBase image) {
        return image.getWidthNative();
    }

    public static void applyRotation(ImageBase image, RotationAngle rotation) {
        image.performRotation(rotation);
    }

    public static GasQuantificationInput readGasQuantificationInput(ImageBase image) {
        return image.getGasQuantificationInputNative();
    }

    public static GasQuantificationResult readGasQuantificationResult(ImageBase image) {
        return image.getGasQuantificationResultNative();
    }

    @Deprecated
    public abstract JavaImageBuffer getImage();

    /**
     * Returns -1 instead of a size once the pointer is zero.
     */
    public int getWidth() {
        if (isClosed()) {
            return -1;
        }
        
        return safeNativeCall(() -> readWidth(this));
    }

    public int getHeight() {
        if (isClosed()) {
            return -1;
        }
        
        return safeNativeCall(() -> readHeight(this));
    }

    public String getDescription() {
        if (isClosed()) {
            return null;
        }
        
        return safeNativeCall(() -> readDescription(this));
    }

    public void setDescription(String description) {
        if (isClosed()) {
            return;
        }
        
        safeNativeCall(() -> applyDescription(ImageBase.this, description));
    }

    private void performSetDescription(String description) {
        setDescriptionNative(description);
    }

    public synchronized boolean isClosed() {
        return mNativeObjectPointer == 0;
    }

    @Override
    public synchronized void close() {
        // A borrowed image with a live pointer throws, while a borrowed image whose pointer is
        // already zero falls through and only resets state.
        if (!mNativeObjectOwned && mNativeObjectPointer != 0) {
            throw new IllegalStateException("Cannot close a borrowed image");
        }
        
        nativeLock.lock();
        try {
            // Mark as destroyed to prevent new native calls
            isDestroyed = true;
            
            // Wait for all active native calls to complete
            while (activeNativeCalls.get() > 0) {
                // awaitUninterruptibly releases nativeLock while waiting, which lets
                // exitNativeCall take the lock to signal; an interrupt does not end the wait.
                noActiveNativeCalls.awaitUninterruptibly();
            }
            
            // Now safe to destroy native object
            destroyNativeObject();
        } finally {
            nativeLock.unlock();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // After close the pointer is already zero, so this only zeroes it again and does not
            // free the native object a second time.
            destroyNativeObject();
        } finally {
            super.finalize();
        }
    }

    /**
     * Does nothing once closed; the four coordinates go to the native crop as given, with no range
     * check here.
     */
    public void crop(double left, double top, double right, double bottom) {
        if (isClosed()) {
            return;
        }
        
        safeNativeCall(() -> cropNative(left, top, right, bottom));
    }

    public GpsInformation getGpsInformation() {
        if (isClosed()) {
            return null;
        }
        
        return safeNativeCall(() -> readGpsInformation(this));
    }

    public void setGpsInformation(GpsInformation gpsInformation) {
        if (isClosed()) {
            return;
        }
        
        safeNativeCall(() -> applyGpsInformation(ImageBase.this, gpsInformation));
    }

    private void performSetGpsInformation(GpsInformation gpsInformation) {
        setGpsInformationNative(gpsInformation);
    }

    public CompassInformation getCompassInformation() {
        if (isClosed()) {
            return null;
        }
        
        return safeNativeCall(() -> readCompassInformation(this));
    }

    public void setCompassInformation(CompassInformation compassInformation) {
        if (isClosed()) {
            return;
        }
        
        safeNativeCall(() -> applyCompassInformation(ImageBase.this, compassInformation));
    }

    private void performSetCompassInformation(CompassInformation compassInformation) {
        setCompassInformationNative(compassInformation);
    }

    public void rotate(RotationAngle rotation) {
        if (isClosed()) {
            return;
        }
        
        safeNativeCall(() -> applyRotation(ImageBase.this, rotation));
    }

    private void performRotation(RotationAngle rotation) {
        rotateNative(rotation);
    }

    @Nullable
    public GasQuantificationInput getGasQuantificationInput() {
        if (isClosed()) {
            return null;
        }
        
        return safeNativeCall(() -> readGasQuantificationInput(this));
    }

    @Nullable
    public GasQuantificationResult getGasQuantificationResult() {
        if (isClosed()) {
            return null;
        }
        
        return safeNativeCall(() -> readGasQuantificationResult(this));
    }

    /**
     * Passing the pointer already held only updates the ownership flag. Any other value first
     * destroys the current object, so swapping an owned pointer for a new one calls closeNative on
     * the old one.
     */
    public void setNativeObject(long nativeImagePointer, boolean doOwn) {
        if (this.mNativeObjectPointer != nativeImagePointer) {
            destroyNativeObject();
        }

        this.mNativeObjectPointer = nativeImagePointer;
        this.mNativeObjectOwned = doOwn;
    }

    /**
     * Throws a {@link java.lang.IllegalArgumentException} if the given parameter is null.
     *
     * @param candidate value to check for `null`
     * @param message   this message is included in the thrown IllegalArgumentException
     */
    public void throwIfNull(Object candidate, String message) throws IllegalArgumentException {
        if (candidate == null)
            throw new IllegalArgumentException(message);
    }

    /**
     * Throws a {@link java.lang.IllegalArgumentException} if the given parameter is not true.
     *
     * @param candidate value to check for `false`
     * @param message   this message is included in the thrown IllegalArgumentException
     */
    public void throwIfFalse(boolean candidate, String message) throws IllegalArgumentException {
        // Passing null to throwIfNull makes it throw IllegalArgumentException with the given
        // message whenever candidate is false.
        if (!candidate)
            throwIfNull(null, message);
    }

    /**
     * Throws a {@link java.lang.IllegalArgumentException} if the given parameter is true.
     *
     * @param candidate value to check for `true`
     * @param message   this message is included in the thrown IllegalArgumentException
     */
    public void throwIfTrue(boolean candidate, String message) throws IllegalArgumentException {
        // Reuses throwIfNull with null, so a true candidate throws IllegalArgumentException
        // carrying the message.
        if (candidate)
            throwIfNull(null, message);
    }

    private void destroyNativeObject() {
        // The pointer is zeroed even for borrowed objects, so afterwards isClosed reports true
        // whether or not closeNative ran.
        if (mNativeObjectPointer != 0 && mNativeObjectOwned) {
            closeNative();
        }
        mNativeObjectPointer = 0L;
    }

    /**
     * Common method for entering any native call
     * Uses atomic counter for thread safety
     */
    private void enterNativeCall() {
        // The counter is raised before isDestroyed is read, so if close sets the flag after this
        // check, it still sees a count above zero and waits for this call to finish.
        activeNativeCalls.incrementAndGet();
        if (isDestroyed) {
            // Undoes the increment so a refused call leaves the count unchanged, and close is
            // still signalled if this call was the last one counted.
            exitNativeCall();
            throw new IllegalStateException("ImageBase has been destroyed");
        }
    }

    /**
     * Common method for exiting any native call
     */
    private void exitNativeCall() {
        int remaining = activeNativeCalls.decrementAndGet();
        // Only the call that brings the count to zero signals; the lock is taken because a
        // Condition may only be signalled while its lock is held.
        if (remaining == 0) {
            // Signal waiting threads that all calls are done
            nativeLock.lock();
            try {
                noActiveNativeCalls.signalAll();
            } finally {
                nativeLock.unlock();
            }
        }
    }
}
