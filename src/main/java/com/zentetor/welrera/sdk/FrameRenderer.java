/*
 * Bridges Java callers to a native rendering library through static state and native calls.
 * Settings such as unit, flip and palette are sent to native code and mirrored in static fields.
 * onDrawFrame renders natively, then polls the span and tells listeners when it changes.
 * Frame-ready signals go to one GLFrameReceiver on one background executor, while pixel buffers
 * are copied into a shared Bitmap and passed to every BitmapReceiver on another.
 * getTemperatureSpan wraps the native span calls and shares the lock flag and listener list with
 * onDrawFrame.
 */
package com.zentetor.welrera.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.zentetor.welrera.sdk.measurements.TempUnit;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FrameRenderer {
    /**
     * Mirrors the last unit given to setMeasurementUnit, so getTempUnit answers without calling
     * native code.
     */
    public static TempUnit mTempUnit = TempUnit.CELSIUS;

    public static boolean mFlipImage;

    /**
     * Copy-on-write lets the executor thread iterate while other threads add or remove receivers,
     * without ConcurrentModificationException.
     */
    public static List<BitmapReceiver> mBitmapReceivers = new CopyOnWriteArrayList<>();
    /**
     * Set true by setPaletteTemperatureSpan or setAutoAdjust(false); while true, onDrawFrame skips
     * span polling.
     */
    public static volatile boolean mSpanLocked;

    public static List<TemperatureSpan.SpanChangeListener> spanChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * minSpan and maxSpan hold the span last sent to listeners; both start at 0.0, so the first
     * poll notifies unless the native span is exactly 0.0 to 0.0.
     */
    public static volatile double minSpan;
    public static volatile double maxSpan;

    /**
     * One thread keeps onFrameReady calls in submission order, apart from the bitmap executor
     * below.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static GLFrameReceiver glFrameReceiver;


    static {
        // Runs once at class initialization, before any native method here can be called; if
        // loading fails, UnsatisfiedLinkError is thrown.
        System.loadLibrary("systemimage");
    }

    // get()-methods for global variables

    public static TempUnit getTempUnit() {
        return mTempUnit;
    }

    public static boolean isImageFlipped() {
        return mFlipImage;
    }

    public static void notifyFrameReady() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the field once, so a removeReceiver on another thread between the null
                // check and the call cannot cause a NullPointerException.
                GLFrameReceiver receiver = glFrameReceiver;
                if (receiver != null) receiver.onFrameReady();
            }
        });

    }

    public static Bitmap frameForRecording = null;
    public static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * data is read only when the queued task runs, so the copied pixels are whatever the buffer
     * holds then; copyPixelsFromBuffer throws if it holds fewer than width*height*4 bytes.
     */
    public static void onBitmapDataReceived(final ByteBuffer data, int width, int height) {

        // The bitmap is created on the first frame and recreated only when the size changes.
        // Otherwise every frame and every receiver gets the same instance, overwritten by later
        // frames.
        if (frameForRecording == null || height != frameForRecording.getHeight()
                || width != frameForRecording.getWidth())
            frameForRecording = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Bitmap frame = frameForRecording;

        // The copy and the callbacks run one at a time on a single background thread, so
        // receivers are called off the caller's thread.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                frame.copyPixelsFromBuffer(data);
                for (BitmapReceiver each : mBitmapReceivers) {
                    each.onBitmapReceived(frame);
                }
            }
        });
    }

    /**
     * Native drawing comes first; the span check afterwards reads the values that draw left.
     */
    public static void onDrawFrame() {
        onDrawFrameNative();

        // When this returns early, minSpan and maxSpan are not updated, so the first poll after
        // unlocking compares against older values.
        if (mSpanLocked || spanChangeListeners.isEmpty()) return;
        final double min = nativeGetSpanMin();
        final double max = nativeGetSpanMax();

        // Example: stored 20.0/35.0, native 20.0/36.5: the fields become 20.0/36.5 and each
        // listener gets onSpanChange(20.0, 36.5); exact comparison means any change notifies.
        if (min != minSpan || max != maxSpan) {
            minSpan = min;
            maxSpan = max;
            for (TemperatureSpan.SpanChangeListener curr : spanChangeListeners)
                curr.onSpanChange(minSpan, maxSpan);
        }
    }

    public static void onSurfaceChanged(int width, int height) {
        // Supplies WelreRa's camera files root as the directory for the native overload.
        onSurfaceChanged(width, height, WelreRa.getCameraFilesRoot());
    }


    public static native void setDisplayDPI(int dpi);

    public static native void setImageFlippedNative(boolean flip);

    public static native void onSurfaceCreated();

    public static native void setMeasurementUnitNative(int ordinal);

    public static native void stopRecording();

    public static native void startRecording();

    public static native void setPalette(String file);

    public static native void setFusionMode(int mode);

    public static native void setDisplayRotation(float pitch, float roll);

    public static native void setFusionDistance(double distance);

    public static native void setEmissivity(double emissivity);

    public static native int getImageWidth();

    public static native int getImageHeight();

    public static native void setVisualAidedSuperRes(boolean enabled);

    public static native int getFusionMode();

    /**
     * Called on the executorService thread with the shared bitmap, which later frames overwrite in
     * place.
     */
    public interface BitmapReceiver {
        void onBitmapReceived(Bitmap bitmap);
    }


    /**
     * Created on the first call and reused; it keeps no state of its own, reading native values
     * and using this class's listener list and lock flag.
     */
    public static TemperatureSpan getTemperatureSpan() {
        if (temperatureSpanInstance == null)
            temperatureSpanInstance = new TemperatureSpan() {

                @Override
                public double getSpanMaxTemperature() {
                    return nativeGetSpanMax();
                }

                @Override
                public double getSceneMaxTemperatue() {
                    return nativeGetSceneMax();
                }

                @Override
                public double getSpanMinTemperature() {
                    return nativeGetSpanMin();
                }

                @Override
                public double getSceneMinTemperature() {
                    return nativeGetSceneMin();
                }

                @Override
                public boolean getAutoAdjust() {
                    return nativeGetAutoAdjust();
                }

                @Override
                public void addSpanChangeListener(SpanChangeListener listener) {
                    spanChangeListeners.add(listener);
                }

                @Override
                public void removeSpanChangeListener(SpanChangeListener listener) {
                    spanChangeListeners.remove(listener);
                }


                @Override
                public void setPaletteTemperatureSpan(double min, double max) {
                    // Equal or inverted bounds, such as (30, 30), are ignored: no native call, no
                    // listener call, lock unchanged.
                    if (min < max) {
                        // Listeners are told the span is locked before mSpanLocked is set.
                        nativeSetPaletteTemperatureSpan(min, max);
                        for (SpanChangeListener curr : spanChangeListeners)
                            curr.onSpanLockChange(true);
                        mSpanLocked = true;
                    }
                }


                @Override
                public void setAutoAdjust(boolean autoAdjust) {
                    // Turning auto adjust off reports locked (true) to listeners and sets
                    // mSpanLocked; turning it on reports and sets false.
                    nativeSetAutoAdjust(autoAdjust);
                    for (SpanChangeListener curr : spanChangeListeners)
                        curr.onSpanLockChange(!autoAdjust);
                    mSpanLocked = !autoAdjust;
                }

                @Override
                public void getSpanColor(Bitmap bitmap) {
                    // Each colour takes 4 bytes, so the bitmap is reshaped into one column; a
                    // limit of 1024 gives 256 rows. A null or empty buffer leaves the bitmap
                    // unchanged.
                    ByteBuffer gradient = nativeGetSpanColors();

                    if (gradient != null && gradient.limit() > 0) {
                        bitmap.setWidth(1);
                        bitmap.setHeight(gradient.limit() / 4);
                        bitmap.copyPixelsFromBuffer(gradient);
                    }
                }
            };
        return temperatureSpanInstance;
    }

    /**
     * Cache for getTemperatureSpan.
     */
    public static TemperatureSpan temperatureSpanInstance;


    public static native double nativeGetSpanMax();

    public static native double nativeGetSpanMin();

    public static native void nativeSetPaletteTemperatureSpan(double min, double max);

    public static native boolean nativeGetAutoAdjust();

    public static native double nativeGetSceneMax();

    public static native double nativeGetSceneMin();

    public static native void nativeSetAutoAdjust(boolean value);

    public static native ByteBuffer nativeGetSpanColors();

    public static native void onDrawFrameNative();

    public static native void onPause();

    public static native void onSurfaceChanged(int width, int height, String dir);


    /**
     * Add specified bitmap receiver and start recording.
     */
    public static void addBitmapReceiver(BitmapReceiver bitmapReceiver) {
        // startRecording is called on every add, not only for the first receiver.
        mBitmapReceivers.add(bitmapReceiver);
        startRecording();
    }

    /**
     * Remove specified bitmap receiver; stop recording when none are left.
     */
    public static void removeBitmapReceiver(BitmapReceiver bitmapReceiver) {
        mBitmapReceivers.remove(bitmapReceiver);

        // Also true when the receiver was absent and the list was already empty, so stopRecording
        // runs then too.
        if (mBitmapReceivers.size() == 0) {
            stopRecording();
        }
    }

    public static void setImageFlipped(boolean flip) {
        mFlipImage = flip;
        // The field is set before native code is told.
        setImageFlippedNative(mFlipImage);
    }

    public static void setMeasurementUnit(TempUnit newUnit) {
        // Native code gets the enum ordinal, so it depends on the declaration order of TempUnit.
        setMeasurementUnitNative(newUnit.ordinal());
        mTempUnit = newUnit;
    }

    public static void removeReceiver(GLFrameReceiver rec) {
        // Compares identity: a stale receiver being removed does not clear a newer one set since.
        if (rec == glFrameReceiver)
            glFrameReceiver = null;
    }

    public static void setReceiver(GLFrameReceiver rec) {
        glFrameReceiver = rec;
    }


    /**
     * Makes sure the palette file exists in the camera files directory, loads it natively by path,
     * then calls onPaletteChange on each listener.
     */
    public static void setPalette(PaletteManager.Palette palette, Context context) throws IOException {
        String paletteFileName = palette.getFileName();
        PaletteManager.init(context);
        InputStream data = PaletteManager.getPaletteData(palette, context);
        String path = Constants.getCameraFilesPath(context) + paletteFileName;
        // An existing file is reused as is, so a palette is copied only the first time. The copy
        // is written to a temporary file and moved into place only once complete.
        try {
            if (!new File(path).exists()) {
                File tmp = new File(path + ".tmp");
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tmp));
                try {
                    byte[] buff = new byte[4096];
                    int read;
                    while ((read = data.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
                // If the rename fails, an IOException propagates before the native palette changes
                // or listeners are told.
                if (!tmp.renameTo(new File(path)))
                    throw new IOException("Could not store palette " + paletteFileName);
            }
        } finally {
            // Closes the palette stream on every path, including when the file already existed.
            data.close();
        }

        // The native String overload loads the palette from the stored file.
        setPalette(path);
        for (TemperatureSpan.SpanChangeListener listener : spanChangeListeners) listener.onPaletteChange();
    }
}
