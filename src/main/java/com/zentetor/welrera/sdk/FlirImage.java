/*
 * Wraps a thermal JPEG that is loaded natively behind the handle in nativePointer. It exposes
 * rendering, span, palette, panning, rotation, fusion and measurement operations on that image.
 * The constructor checks and loads the file, then does one auto-adjusted render while keeping the
 * stored span; after that, callers render into bitmaps and change settings. Many native calls go
 * through one static single-thread executor shared by every instance, and the caller waits for
 * them. Others, such as the span getters, panning and measurement loading, run on the caller's
 * thread. Span changes go to weakly held listeners, edits set mHasUnsavedChanges, and close queues
 * release of the handle.
 */
package com.zentetor.welrera.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zentetor.welrera.sdk.measurements.CircleMeasurement;
import com.zentetor.welrera.sdk.measurements.LineMeasurement;
import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.sdk.measurements.TempUnit;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A Loaded FLIR Image or radiometric JPEG
 */
public final class FlirImage implements AutoCloseable, TemperatureSpan {

    /**
     * Fusion mode values exchanged with the native layer through getFusionMode and setFusionMode;
     * setFusionMode passes any int through without checking it against these.
     */
    public static final int FUSION_MODE_THERMAL = 0;
    public static final int FUSION_MODE_DC = 1;
    public static final int FUSION_MODE_MSX = 4;
    public static final int FUSION_MODE_CNV = 6;
    /**
     * Used only as the initial capacity of the list built in the constructor; loadMeasurements
     * then replaces that list with one of default capacity, so nothing here caps the count.
     */
    public static final int MAX_MEASUREMENTS = 8;

    static {
        // Runs once when the class is initialised, so the native methods are bound before any
        // instance or static native call.
        System.loadLibrary("systemimage");
    }

    /**
     * One worker thread serves all instances, so tasks from different images run strictly in
     * submission order, and a slow native task delays every other image's queued calls.
     */
    public static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Handle to the native image; 0 means not loaded or already released by close, and render and
     * setPalette(Palette) throw when they see it.
     */
    public long nativePointer = 0;
    public String mLoadedPath;
    /**
     * Decoded with BitmapFactory in the constructor; decodeFile gives null instead of throwing
     * when the file cannot be decoded, and nothing else in this class reads it.
     */
    public Bitmap mJPEGImage;
    /**
     * mWidth, mHeight and mStride cache the native render geometry; 0 means not fetched yet, so a
     * native result of 0 is requested again on every getter call.
     */
    public int mWidth;
    public int mHeight;
    public int mStride;
    /**
     * Last width and height given to render(int, int), stored before rendering.
     */
    public int mDisplayWidth;
    public int mDisplayHeight;
    public int displayDpi;
    /**
     * Set by the first movePanning call, which also captures originalPanX and originalPanY as the
     * base for every later delta.
     */
    public boolean panningActive;
    public int originalPanX, originalPanY;
    /**
     * Cached span colour buffer with 4 bytes per pixel; null means it must be fetched again, which
     * setPalette forces.
     */
    public ByteBuffer mSpanPixels;
    public int mFusionMode;
    /**
     * Creation time in seconds since the epoch; 0 means not yet known.
     */
    public long mImageCreationTsec;
    /**
     * Weak references, so registering a listener does not keep it reachable; cleared entries are
     * dropped lazily during removal and notification.
     */
    public List<WeakReference<TemperatureSpan.SpanChangeListener>> mSpanChangeListeners = new ArrayList<>(1);
    public boolean mOverlayEnabled = true;
    public Context mContext;
    /**
     * Written by the instance isImageIR() on the executor thread and read back after waiting for
     * that task.
     */
    public Boolean isImageIR;
    public ArrayList<Measurement> mMeasurements;
    public boolean mHasUnsavedChanges = false;

    /**
     * The existence check and the IR check come before loadImage, so a missing or non-thermal file
     * throws before any native handle is created.
     */
    public FlirImage(final Context c, final String loadedPath) throws IllegalStateException, FileNotFoundException {
        if (!new File(loadedPath).exists()) {
            throw new FileNotFoundException(loadedPath + " does not exist");
        }
        mContext = c;

        mJPEGImage = BitmapFactory.decodeFile(loadedPath);
        mHeight = 0;
        mWidth = 0;
        mStride = 0;
        mMeasurements = new ArrayList<>(MAX_MEASUREMENTS);

        // Real metrics include system decorations; only densityDpi is kept, and it is passed to
        // every render.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getRealMetrics(metrics);
        displayDpi = metrics.densityDpi;

        if (!isImageIR(loadedPath)) {
            throw new IllegalStateException("File is not thermal image: " + loadedPath);
        }
        mLoadedPath = loadedPath;
        // Stores the handle that the executor tasks and the constructor's render pass to native
        // methods.
        nativePointer = loadImage(loadedPath);
        loadMeasurements();
        // The span is read before the auto-adjusted render and written back afterwards through
        // nativeSetPaletteTemperatureSpan, with auto-adjust switched off again in between.
        double max = getSpanMaxTemperature();
        double min = getSpanMinTemperature();
        nativeSetAutoAdjust(true);
        // Runs on the constructor's thread, not the executor, and uses the rendered size as
        // display size; the stride argument is width times 4 for 4-byte pixels, and the returned
        // buffer is discarded.
        renderNative(nativePointer, getRenderedHeight(),
                getRenderedWidth() * 4,
                displayDpi, getRenderedWidth(), getRenderedHeight(), mOverlayEnabled);
        nativeSetAutoAdjust(false);
        nativeSetPaletteTemperatureSpan(min, max);
    }

    /**
     * Format 8888 maps to ARGB_8888; 565 and every other value give RGB_565.
     */
    public static final Bitmap jCreateBitmap(int w, int h, int format) {
        if (format == 8888) {
            return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        if (format == 565) {
            return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    /**
     * Static synchronized, so it locks FlirImage.class, the same monitor that setMeasurementUnit
     * takes.
     */
    public static synchronized native boolean isImageIR(String path);

    public static native void cleanupNative(long nativePointer);

    /**
     * Records the path and returns the new handle without storing it in nativePointer.
     */
    private long load(String path) {
        mLoadedPath = path;
        return loadImage(path);
    }

    private native int getFusionModeNative(long nativePointer);

    private native void setFusionModeNative(long nativePointer, int mFusionMode);

    private native int getRenderedWidth(long nativePointer);

    private native int getRenderedStride(long nativePointer);

    /**
     * Takes height, stride in bytes, density and display size; callers copy the returned buffer
     * straight into an ARGB_8888 bitmap.
     */
    public native ByteBuffer renderNative(long nativePointer, int h, int s,
                                          int displayDPI, int displayWidth, int displayHeight,
                                          boolean overlayEnabled);

    public native long loadImage(String path);

    public native void loadMeasurements(List<Measurement> measurements);

    // Measurements
    public native void loadSpotMeasurement(SpotMeasurement measurement);

    public native void loadCircleMeasurement(CircleMeasurement measurement);

    public native void refreshCircleMeasurement(CircleMeasurement measurement);

    public native void loadRectMeasurement(RectMeasurement measurement);

    public native void loadLineMeasurement(LineMeasurement measurement);

    private native void setMeasurementUnitNative(int measurementUnit);

    public native int getVisualWidth();

    public native int getVisualHeight();

    private native void nativeSetAutoAdjust(boolean autoAdjust);

    public native double getEmissivity();

    public native double getMaxTemperature();

    public native double getMinTemperature();

    public native int getRenderedHeight(long nativePointer);

    @Override
    public native double getSpanMaxTemperature();

    @Override
    public native double getSpanMinTemperature();

    public native int getRawIRWidth();

    public native int getRawIRHeight();

    public native ByteBuffer nativeGetSpanColor(long nativePointer);

    public native void nativeSetPaletteTemperatureSpan(double min, double max);

    public native boolean isImageUnstable();

    public native int getPanX();

    public native int getPanY();

    public native void setPanning(int x, int y);

    public native String getCameraSerialNumber();

    public native long getImageCreationDateInfo();

    public native void rotateImage(int rotation);

    public native String getPaletteName();

    public native void save(String path);

    public native void setPalette(String path);

    public void restorePanning() {

    }

    /**
     * Check if this image is basic
     *
     * @return true for basic
     */
    public boolean isBasic() {
        // Every image that is neither Pro nor Pro Lite counts as basic.
        return !isProfessional();
    }

    /**
     * Checks if Professional or Professional Lite
     *
     * @return true for Pro or Pro Lite
     */
    public boolean isProfessional() {
        return isPro() || isProLite();
    }

    /**
     * Check if this image is Pro
     *
     * @return true for Pro
     */
    public boolean isPro() {
        String serial = getCameraSerialNumber();
        // Both branches need a raw IR width of at least 480; the serial is matched from index 1,
        // e.g. "A09123" matches "09", and the exact serial "SIM SNB" is the other accepted value.
        return (getRawIRWidth() >= 480) && ((serial.startsWith("07", 1)
                || serial.startsWith("09", 1) || serial.startsWith("11", 1)) || serial.equals("SIM SNB"));
    }

    /**
     * Check if this image is Pro Lite
     *
     * @return true for Pro Lite
     */
    public boolean isProLite() {
        String serial = getCameraSerialNumber();
        // Matches "13" or "15" from index 1 with no width condition, e.g. "X15..." qualifies
        // whatever getRawIRWidth returns; these prefixes cannot overlap the ones isPro accepts.
        return serial.startsWith("13", 1) || serial.startsWith("15", 1);
    }

    /**
     * Checks if image is IR
     *
     * @return true if the loaded file is a thermal image, false otherwise or on failure
     */
    public boolean isImageIR() {
        // Starts as false, so an interruption or any exception from the task yields false.
        boolean isIR = false;

        try {
            executorService.submit(new Runnable() {
                public void run() {
                    // Runs on the shared executor; a null path short-circuits to false before the
                    // native check.
                    isImageIR = mLoadedPath != null && isImageIR(mLoadedPath);
                }
            }).get();
            isIR = isImageIR;
        } catch (Exception e) {
        }

        return isIR;
    }

    /**
     * Set measurement unit
     *
     * @param measurementUnit Temperature unit
     */
    public void setMeasurementUnit(TempUnit measurementUnit) {
        // Passes the enum ordinal, so reordering the TempUnit constants changes what the native
        // layer receives.
        synchronized (FlirImage.class) {
            setMeasurementUnitNative(measurementUnit.ordinal());
        }
    }

    /**
     * Get the path to the loaded image
     */
    public String getLoadedFile() {
        return mLoadedPath;
    }

    /**
     * Return the loaded file's file name
     */
    public String getLoadedFilename() {
        // Uses the first character of file.separator, defaulting to '/'; e.g. "/sdcard/img/a.jpg"
        // gives "a.jpg", and a path with no separator is returned whole.
        int n = mLoadedPath.lastIndexOf(System.getProperty("file.separator", "/").charAt(0));
        return (n < 0) ? mLoadedPath : mLoadedPath.substring(n + 1, mLoadedPath.length());
    }

    /**
     * @return the date and time when the image was created
     */

    public Date getImageCreationDate() {
        // Queried only while the cache is 0, so a known time is fetched once.
        if (mImageCreationTsec == 0) {
            try {
                executorService.submit(new Runnable() {
                    public void run() {
                        mImageCreationTsec = getImageCreationDateInfo();
                    }
                }).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            if (mImageCreationTsec == 0) {
                // Falls back to the file's modification time, converted from milliseconds to
                // seconds; a missing file gives 0, which becomes the epoch.
                mImageCreationTsec = (new File(mLoadedPath)).lastModified() / 1000L;
            }
        }
        // Converts the cached seconds back to milliseconds for Date.
        return new Date(mImageCreationTsec * 1000L);
    }

    /**
     * @return the location at which the picture is taken
     */
    public Location getLocation() {
        // Latitude and longitude stay at Location's default of 0 when the EXIF has no GPS tag or
        // cannot be read, so a result at (0, 0) can mean no position.
        Location loc = new Location("FLIR");
        try {
            ExifInterface exif = new ExifInterface(getLoadedFile());
            float[] floats = new float[2];
            if (exif.getLatLong(floats)) {
                loc.setLatitude(floats[0]);
                loc.setLongitude(floats[1]);
            }
        } catch (IOException e) {
            System.err.println("Failed to load exif data, " + e.getMessage());
        }

        return loc;
    }

    /**
     * Flag to see if anything has been changed on the image
     */
    public boolean hasUnsavedChanges() {
        return mHasUnsavedChanges;
    }

    /**
     * Load measurements from Image
     */
    public final void loadMeasurements() {
        // Replaces the list instead of clearing it, so a list obtained earlier from
        // getMeasurements keeps the old contents; the native call fills the new list on the
        // caller's thread.
        mMeasurements = new ArrayList<>();
        loadMeasurements(mMeasurements);
    }


    /**
     * Marks the image as changed after its measurements were modified
     */
    public void onMeasurementsChanged() {
        // Only sets the flag; nothing is sent to the native image here.
        mHasUnsavedChanges = true;
    }

    /**
     * Get measurements from the image
     *
     * @return ArrayList of Measurement objects
     */
    public ArrayList<Measurement> getMeasurements() {
        // Returns the live list, not a copy; edits made through it are not marked until
        // onMeasurementsChanged is called.
        return mMeasurements;
    }

    /**
     * Get the render width of the image
     *
     * @return Render width
     */
    public int getRenderedWidth() {
        // Lazy fetch on the executor; on interruption or task failure the stack trace is printed
        // and the cached value, possibly still 0, is returned.
        if (mWidth == 0) {
            try {
                executorService.submit(new Runnable() {
                    public void run() {
                        mWidth = getRenderedWidth(nativePointer);
                    }
                }).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return mWidth;
    }

    /**
     * Get the render height of the image
     *
     * @return Render height
     */
    public int getRenderedHeight() {
        // Same lazy pattern as getRenderedWidth, for the height.
        if (mHeight == 0) {
            try {
                executorService.submit(new Runnable() {
                    public void run() {
                        mHeight = getRenderedHeight(nativePointer);
                    }
                }).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return mHeight;
    }

    /**
     * Get the render stride of the image
     *
     * @return Render stride
     */
    public int getRenderedStride() {
        // Same lazy pattern as getRenderedWidth; render itself uses width times 4 and does not
        // read this value.
        if (mStride == 0) {
            try {
                executorService.submit(new Runnable() {
                    public void run() {
                        mStride = getRenderedStride(nativePointer);
                    }
                }).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return mStride;
    }

    /**
     * Render an image to a bitmap
     *
     * @return Render FLIR image
     */
    public Bitmap render() {
        // Passes the image's own rendered size as the display size.
        return render(getRenderedWidth(), getRenderedHeight());
    }

    /**
     * Render an image to a bitmap
     *
     * @param width  The maximum width the image can occupy
     * @param height The maximum height the image can occupy
     * @return Render FLIR image
     */
    public Bitmap render(final int width, final int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        // The bitmap always has the rendered size; width and height only reach the native call as
        // display size. It is created before the pointer check, so a closed image still allocates
        // one before throwing.
        final Bitmap bitmap = Bitmap.createBitmap(getRenderedWidth(), getRenderedHeight(),
                Bitmap.Config.ARGB_8888);
        if (nativePointer == 0) throw new RuntimeException("nativePointer is 0");
        try {
            executorService.submit(new Runnable() {
                public void run() {
                    // Dimensions are read again from native here, not from the cached fields; a
                    // stride of width*4 matches ARGB_8888, e.g. 320x240 needs 307200 bytes.
                    final ByteBuffer buffer = renderNative(nativePointer, getRenderedHeight(nativePointer), getRenderedWidth(nativePointer) * 4, displayDpi,
                            width, height, mOverlayEnabled);
                    bitmap.copyPixelsFromBuffer(buffer);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // If the task fails, the bitmap is returned blank, as created.
        return bitmap;
    }

    /**
     * Move panning by value
     *
     * @param deltaPan Delta pan
     */
    public void movePanning(int deltaPan) {
        // The base pan is captured only once, so each delta applies to the starting position and
        // does not add up: two calls with 5 end 5 past the start, not 10.
        if (!panningActive) {
            panningActive = true;
            originalPanX = getPanX();
            originalPanY = getPanY();
        }

        // The axis is chosen from the starting offset: for (10, -3), |10| > |3| pans horizontally
        // and a delta of 5 gives (15, -3); ties such as (0, 0) pan vertically.
        boolean panHorizontally = Math.abs(originalPanX) > Math.abs(originalPanY);
        int newX = panHorizontally ? (originalPanX + deltaPan) : originalPanX;
        int newY = panHorizontally ? originalPanY : (originalPanY + deltaPan);
        // Called directly on the caller's thread, not through the executor.
        setPanning(newX, newY);
        mHasUnsavedChanges = true;
    }

    /**
     * Get the fusion mode of the image
     *
     * @return Fusion mode
     */
    public int getFusionMode() {
        // Queries native on every call; the field only carries the value out of the task and keeps
        // its previous value if the task fails.
        try {
            executorService.submit(new Runnable() {
                public void run() {
                    mFusionMode = getFusionModeNative(nativePointer);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return mFusionMode;
    }

    /**
     * Set the fusion mode of the image
     *
     * @param mode Fusion mode
     */
    public void setFusionMode(final int mode) {
        try {
            executorService.submit(new Runnable() {
                public void run() {
                    // Width, stride and height are refreshed in the same task, so later bitmaps
                    // are sized from the geometry reported after the mode change.
                    setFusionModeNative(nativePointer, mode);
                    mWidth = getRenderedWidth(nativePointer);
                    mStride = getRenderedStride(nativePointer);
                    mHeight = getRenderedHeight(nativePointer);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return The scene's max temperature
     */
    @Override
    public double getSceneMaxTemperatue() {
        return getMaxTemperature();
    }

    /**
     * @return The scene's min temperature
     */
    @Override
    public double getSceneMinTemperature() {
        return getMinTemperature();
    }

    /**
     * @return Always false
     */
    @Override
    public boolean getAutoAdjust() {
        // Ignores any earlier setAutoAdjust call.
        return false;
    }

    /**
     * Set the span temperatures, ignored unless min is below max
     *
     * @param newSpanMinTemperature min
     * @param newSpanMaxTemperature max
     */
    @Override
    public void setPaletteTemperatureSpan(double newSpanMinTemperature, double newSpanMaxTemperature) {
        // Equal or inverted bounds are ignored without notifying listeners, e.g. (25.0, 25.0)
        // changes nothing.
        if (newSpanMinTemperature < newSpanMaxTemperature) {
            nativeSetPaletteTemperatureSpan(newSpanMinTemperature, newSpanMaxTemperature);
            notifySpanListeners(newSpanMinTemperature, newSpanMaxTemperature);
        }
    }

    /**
     * Fill a 1px wide bitmap with the span colors; its height is set to match.
     *
     * @param result Output bitmap
     */
    @Override
    public final void getSpanColor(final Bitmap result) {
        // The caller must pass a mutable bitmap whose allocation holds the span height, because
        // setHeight reconfigures it in place.
        if (result.getWidth() != 1) {
            throw new IllegalArgumentException("Bitmap must be 1px wide");
        }

        // The first fetch brackets the native read with auto-adjust on and then off, and
        // afterwards restores the span read beforehand, on the caller's thread.
        if (mSpanPixels == null) {
            double max = getSpanMaxTemperature();
            double min = getSpanMinTemperature();
            try {
                executorService.submit(new Runnable() {
                    public void run() {
                        nativeSetAutoAdjust(true);
                        mSpanPixels = nativeGetSpanColor(nativePointer);
                        nativeSetAutoAdjust(false);
                    }
                }).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            nativeSetPaletteTemperatureSpan(min, max);
        }
        // Each colour takes 4 bytes, so a 1024-byte buffer sets the height to 256.
        result.setHeight(mSpanPixels.capacity() / 4);
        result.copyPixelsFromBuffer(mSpanPixels);
        // copyPixelsFromBuffer advances the position; flip resets it to 0 with the limit at the
        // end of the copied data, so the cached buffer can be copied again on the next call.
        mSpanPixels.flip();
    }

    /**
     * Rotate the image, 90 degree steps
     *
     * @param degrees Degree
     */
    public void rotate(final int degrees) {
        // Any multiple of 90 passes, including 0, 360 and negatives such as -90.
        if ((degrees % 90) != 0) {
            throw new IllegalArgumentException("Can only rotate in 90 degree steps");
        }
        // Set before the native rotation runs, so a failed task still leaves the flag set.
        mHasUnsavedChanges = true;
        try {
            executorService.submit(new Runnable() {
                public void run() {
                    rotateImage(degrees);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enable autoadjusting of the image
     *
     * @param enabled Boolean
     */
    @Override
    public void setAutoAdjust(final boolean enabled) {
        // Waits for the change, then notifies listeners with the span read after it.
        try {
            executorService.submit(new Runnable() {
                public void run() {
                    nativeSetAutoAdjust(enabled);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        notifySpanListeners(getSpanMinTemperature(), getSpanMaxTemperature());
        mHasUnsavedChanges = true;
    }

    /**
     * Set the palette to render
     *
     * @param palette Palette from PaletteManager
     */
    public void setPalette(final PaletteManager.Palette palette) throws IOException {
        // Checked first, so a released image fails before any file is written.
        if (nativePointer == 0) throw new RuntimeException("nativePointer is 0");
        final String paletteName = palette.getFileName();
        // init runs before getPaletteData reads the palette data through the manager.
        PaletteManager.init(mContext);
        InputStream input = PaletteManager.getPaletteData(palette, mContext);
        // The palette data is copied to the camera files directory under its file name, because
        // the native setPalette takes a file path.
        final String paletteFile = Constants.getCameraFilesPath(mContext) + paletteName;
        BufferedOutputStream output;
        try {
            output = new BufferedOutputStream(new FileOutputStream(paletteFile));
        } catch (IOException e) {
            // If the output cannot be opened, the input is closed before rethrowing.
            input.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            // The nested finally closes the input even if closing the output throws.
            try {
                output.close();
            } finally {
                input.close();
            }
        }
        try {
            executorService.submit(new Runnable() {
                public void run() {
                    setPalette(paletteFile);
                    // Clearing the cached span colours inside the task makes the next getSpanColor
                    // fetch colours for the new palette.
                    mSpanPixels = null;
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Listeners receive the current span even though only the palette changed.
        notifySpanListeners(getSpanMinTemperature(), getSpanMaxTemperature());
        mHasUnsavedChanges = true;
    }

    /**
     * Fetch current palette
     *
     * @return The current used palette
     */
    public PaletteManager.Palette getPalette() {
        // A name the manager does not know falls back to the default palette.
        PaletteManager.Palette palette = PaletteManager.getPaletteForName(getPaletteName());
        if (palette == null) {
            palette = PaletteManager.Palette.getDefault();
        }
        return palette;
    }

    /**
     * Adds a TemperatureSpan listener
     *
     * @param listener The TemperatureSpan change listener
     */
    @Override
    public void addSpanChangeListener(SpanChangeListener listener) {
        // Adding the same listener twice creates two entries.
        mSpanChangeListeners.add(new WeakReference<SpanChangeListener>(listener));
    }

    /**
     * Removes a TemperatureSpan listener
     *
     * @param listener The registered TemperatureSpan change listener
     */
    @Override
    public void removeSpanChangeListener(SpanChangeListener listener) {
        Iterator<WeakReference<SpanChangeListener>> iterator = mSpanChangeListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<SpanChangeListener> listenerRef = iterator.next();
            // Cleared references met before the match are pruned too; the loop stops at the first
            // match, so a listener added twice needs two removals.
            if (listenerRef == null || listenerRef.get() == null) {
                iterator.remove();
            } else if (listenerRef.get() == listener) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Calls each callback synchronously on the caller's thread and drops cleared references as it
     * goes.
     */
    private void notifySpanListeners(double min, double max) {
        Iterator<WeakReference<SpanChangeListener>> iterator = mSpanChangeListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<SpanChangeListener> listenerRef = iterator.next();
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onSpanChange(min, max);
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {

        // close only queues the release on the executor, so the handle is freed after any tasks
        // queued earlier.
        super.finalize();
        close();
    }

    /**
     * Flag from external classes if measurements should be drawn
     *
     * @param value true to draw the overlay
     */
    public void setOverlayEnabled(final boolean value) {
        // Read only at render time, so the change takes effect on the next render call.
        mOverlayEnabled = value;
    }

    /**
     * Cleans up the native image. Will also happen on finalizer.
     */
    @Override
    public void close() {
        // execute returns without waiting; tasks already queued run before the release, and a
        // second close finds 0 and does nothing.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (nativePointer != 0) {
                    cleanupNative(nativePointer);
                    nativePointer = 0;
                }
            }
        });

    }



}
