package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.fusion.Fusion;
import com.zentetor.thermalsdk.image.measurements.MeasurementShapeCollection;
import com.zentetor.thermalsdk.meterlink.model.SensorPoll;
import com.zentetor.thermalsdk.utils.Pair;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Thermal Image is a class for working with thermal images.
 * <p>
 * The appearance of the image is decided by the
 * {@link ColorDistributionSettings} and {@link Palette}, see {@link #getPalette()} and {@link #getColorDistributionSettings()}.
 * <p>
 * ThermalImage makes use of {@link Point} and {@link Rectangle} objects for coordinates in the image.
 * Example:
 * <pre>
 *  // local variable
 *     Rectangle r = new Rectangle(50,50, width, height);
 *     Point p1 = new Point(100, 100);
 *     Line l1 = new Line(100, LineOrientation.HORIZONTAL );
 * // ..
 * </pre>
 * <p>
 * The {@link ThermalImage#getValues(Rectangle)} methods can be used for obtaining temperature information.
 * <p>
 * The method {@link #getStatistics()} can be used to get basic temperature information for the image.
 */

public class ThermalImage extends ImageBase
{
    //<editor-fold desc="Cached objects">
    // native access pointers
    private long mNativeColorizerPointer = 0;
    /**
     * Ownership defaults to true. A non-zero colorizer pointer is freed by this image unless
     * setNativeColorizer passes false.
     */
    private boolean mNativeColorizerOwned = true;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    /**
     * @exclude Internal use from native
     */
    public ThermalImage()
    {
    }

    /**
     * The ownership flag is passed on with the pointer and decides whether this image releases the
     * native object.
     */
    private ThermalImage(long nativePointer, boolean nativePointerOwned)
    {
        setNativeObject(nativePointer, nativePointerOwned);
    }

    //</editor-fold>

    //<editor-fold desc="Destructors">
    private native void closeColorizerNative();

    private void destroyNativeColorizer()
    {
        // Only an owned colorizer is closed, because a borrowed one is released by its owner. The
        // pointer is cleared either way, so a second call, such as finalize after close, does
        // nothing.
        if (mNativeColorizerPointer != 0 && mNativeColorizerOwned)
        {
            closeColorizerNative();
        }
        mNativeColorizerPointer = 0;
    }

    /**
     * <em> Note </em> must destroy the native colorizer when finalize, closing down the native structure
     */
    @Override
    public void finalize() throws Throwable
    {
        // finalize after close is harmless here because the colorizer pointer is already 0.
        try
        {
            // The colorizer is released before the base cleanup. The finally block makes sure base
            // cleanup still runs if that release throws.
            destroyNativeColorizer();
        }
        finally
        {
            super.finalize();
        }
    }

    @Override
    public void close()
    {
        try
        {
            // Same order as finalize: colorizer first, then the base class. The finally block
            // keeps the base cleanup running if the colorizer release throws.
            destroyNativeColorizer();
        }
        finally
        {
            super.close();
        }
    }
    //</editor-fold>

    //<editor-fold desc="get">
    /**
     * Get the absolute time stamp when the image was taken, if set in the image.
     *
     * @return the date and time when picture was taken
     */
    public native Date getDateTaken();

    /**
     * Get the timezone offset for the timestamp for when the picture was taken
     *
     * @return time zone offset for the time when the image was taken
     * @see Date
     * @see #getDateTaken()
     */
    @SuppressWarnings("unused")
    public native Integer getTimeZoneTakenOffset();

    /**
     * Get the {@link Scale} for the image
     *
     * @return the {@link Scale} information for the actual image
     */
    public native Scale getScale();

    /**
     * Get DistanceUnit used by current image
     *
     * @return the DistanceUnit the image measurements is performed in
     * @see #setDistanceUnit(DistanceUnit)
     * @see DistanceUnit
     */
    public DistanceUnit getDistanceUnit()
    {
        return getDistanceUnitNative();
    }

    /**
     * Get the {@code ColorDistribution} in use for this image
     *
     * @return the color distribution currently used for the image
     * @deprecated in favor of {@link #getColorDistributionSettings()}
     */
    @Deprecated
    public ColorDistribution getColorDistribution()
    {
        return getColorDistributionNative();
    }

    /**
     * Get the {@link ColorDistributionSettings}
     *
     * @return the color distribution settings used for the image
     */
    public ColorDistributionSettings getColorDistributionSettings()
    {
        return getColorDistributionSettingsNative();
    }

    /**
     * Get the {@link DisplaySettings} used on the image
     *
     * @return the display settings, may be {@code null}
     * @see #setDisplaySettings(DisplaySettings)
     */
    @Nullable
    public DisplaySettings getDisplaySettings()
    {
        return getDisplaySettingsNative();
    }

    /**
     * Get the {@link ThermalParameters} used on the image
     *
     * @return the environmental parameters used on the image
     */
    @SuppressWarnings("WeakerAccess")
    public native ThermalParameters getThermalParameters();

    /**
     * Get the underlying image.
     * @return JavaImageBuffer of the image.
     */
    @Override
    public JavaImageBuffer getImage()
    {
        return getImageNative();
    }

    /**
     * Get the fusion object of this image.
     *
     * @return fusion object, may be {@code null}.
     */
    @Nullable
    public native Fusion getFusion();

    /**
     * Get the visual image (photo) found in this image.
     *
     * @return visual image. may return {@code null} if there is no image
     *
     * @deprecated Use {@link Fusion#getPhoto()}.
     */
    @Deprecated
    @Nullable
    public JavaImageBuffer getPhoto()
    {
        // This returns null when the image has no fusion object.
        if (getFusion() != null)
        {
            return getFusion().getPhoto();
        }
        return null;
    }

    /**
     * Retrieve all measurements available in this image.
     *
     * @return a collection of all Measurements, if any.
     */
    public MeasurementShapeCollection getMeasurements()
    {
        return getMeasurementsNative();
    }

    /**
     * Get the voice annotation for the image
     *
     * @return voice annotation of the image
     * @see #hasVoiceAnnotation()
     */
    public native VoiceAnnotation getVoiceAnnotation();

    /**
     * Get sketch image.
     *
     * @return sketch image. may return {@code null} if there is no sketch image
     */
    @Nullable
    public JavaImageBuffer getSketch()
    {
        return getSketchNative();
    }

    /**
     * Get if the image has a voice annotation
     *
     * @return <code>True</code> if image has a voice annotation, <code>False</code> if not
     * @see #getVoiceAnnotation()
     */
    public native boolean hasVoiceAnnotation();

    /**
     * Return all isotherms, {@link Isotherm}
     *
     * @return an IsothermCollection object
     */
    @NotNull
    @SuppressWarnings("unused")
    public IsothermCollection getIsotherms()
    {
        return getIsothermsNative();
    }

    /**
     * Get the camera information for the image.
     *
     * @return information about the camera that took the photo.
     */
    public native CameraInformation getCameraInformation();

    /**
     * Get a list of {@link SensorPoll} if any sensor data is available for the image.
     *
     * @return list of possible sensor data for the image,
     */
    @SuppressWarnings("unused")
    public List<SensorPoll> getExternalSensors()
    {
        // Arrays.asList returns a fixed-size list backed by the native array, so add or remove
        // throws. A null array from native code would make this throw NullPointerException.
        return Arrays.asList(getExternalSensorsNative());
    }

    /**
     * Get a list of text annotations, if any exists.
     *
     * @return the list containing all text annotations for the image.
     */
    public native List<Pair<String, String>> getTextAnnotations();

    /**
     * Get the number of bits the sensor actually supports.
     *
     * @return the bits per pixel the sensor support
     */
    public native int getPrecision();

    /**
     * Gets the maximum sensor signal value of this image.
     *
     * @return sensor's max signal value
     */
    @SuppressWarnings("unused")
    public native int getMaxSignalValue();

    /**
     * Gets the minimum sensor signal value of this image.
     *
     * @return sensor's min signal value
     */
    @SuppressWarnings("unused")
    public native int getMinSignalValue();

    /**
     * Gets the overflow sensor signal value of this image.
     *
     * @return sensor's overflow signal value
     */
    @SuppressWarnings("unused")
    public native int getOverflowSignalValue();

    /**
     * Gets the underflow sensor signal value of this image.
     *
     * @return sensor's underflow signal value
     */
    @SuppressWarnings("unused")
    public native int getUnderflowSignalValue();

    /**
     * Gets the radius which defines the minimum possible area to fit a tool into.
     *
     * @return min spot size radius
     */
    @SuppressWarnings("unused")
    public native int getMinSpotRadius();

    /**
     * Retrieve a collection of statistics for the current thermal image.
     *
     * @return an object with statistics parameters
     */
    @SuppressWarnings("unused")
    public native ImageStatistics getStatistics();

    /**
     * Retrieve a collection of trigger parameters for the current thermal image.
     *
     * @return an object with trigger parameters
     */
    @SuppressWarnings("unused")
    public native TriggerData getTrigger();
    //</editor-fold>

    //<editor-fold desc="set">
    /**
     * Set a different scheme for the colouring of an image.
     *
     * @param colorDistribution {@link ColorDistribution} to use when colorizing a {@link ThermalImage}
     * @deprecated use {@link #setColorDistributionSettings(ColorDistributionSettings)} instead
     */
    @Deprecated
    public void setColorDistribution(final ColorDistribution colorDistribution)
    {
        setColorDistributionNative(colorDistribution);
    }

    /**
     * Set the Color Distribution settings used for adjusting the colors
     *
     * @param settings the {@link ColorDistributionSettings} to use when colorizing.
     */
    public void setColorDistributionSettings(final ColorDistributionSettings settings)
    {
        setColorDistributionSettingsNative(settings);
    }

    /**
     * Set the distance unit to use for this ThermalImage
     *
     * @param distanceUnit DistanceUnit to use for the ThermalImage
     */

    public void setDistanceUnit(final DistanceUnit distanceUnit)
    {
        this.setDistanceUnitNative(distanceUnit);
    }

    /**
     * Apply zoom, pan and flip settings for displaying the image.
     *
     * @param drawingSettings the settings for <code>ImageBase</code> display.
     * @see #getDisplaySettings()
     */
    public void setDisplaySettings(@NotNull final DisplaySettings drawingSettings)
    {
        // DisplaySettings is unpacked into four primitive fields before the native call. A null
        // argument throws NullPointerException here, before native code is reached.
        this.setDisplaySettingsNative(drawingSettings.zoomFactor, drawingSettings.zoomPanX, drawingSettings.zoomPanY,
                drawingSettings.flipType);
    }

    /**
     * Set the native colorizer. A different, owned colorizer already set is destroyed first.
     *
     * @param nativeColorizerPointer pointer to the native colorizer
     * @param nativeColorizerOwned   whether this image owns and must destroy the colorizer
     */
    public void setNativeColorizer(long nativeColorizerPointer, boolean nativeColorizerOwned)
    {
        // Passing the same pointer again skips destruction and only updates the ownership flag. A
        // different pointer first destroys the old one, if it is owned.
        if (this.mNativeColorizerPointer != nativeColorizerPointer)
        {
            destroyNativeColorizer();
        }
        // This must come after destroyNativeColorizer, which resets the pointer to 0.
        this.mNativeColorizerPointer = nativeColorizerPointer;
        // destroyNativeColorizer used the previous ownership flag, so the old colorizer is freed
        // according to its own ownership, not the new one.
        this.mNativeColorizerOwned = nativeColorizerOwned;
    }

    /**
     * Sets the text annotations of the image.<br/>
     * See {@link #getTextAnnotations()}
     *
     * @param textAnnotations All annotations to write.
     */
    public void setTextAnnotations(final List<Pair<String, String>> textAnnotations)
    {
        // flattened as key, value, key, value, ...
        String textAnnotationsArray[] = new String[textAnnotations.size() * 2];

        int j = 0;
        for (Pair<String, String> item : textAnnotations)
        {
            // For example, [(a,1),(b,2)] becomes ["a","1","b","2"]. An empty list sends an empty
            // array, and null keys or values are sent as null entries.
            textAnnotationsArray[j] = item.first;
            textAnnotationsArray[j + 1] = item.second;
            j += 2;
        }

        setTextAnnotationsNative(textAnnotationsArray);
    }

    /**
     * Add a sketch image
     *
     * @param image image to store
     * @return {@code ErrorCode} of the operation
     */
    public ErrorCode addSketch(@Nullable final JavaImageBuffer image)
    {
        return addSketchNative(image);
    }

    /**
     * Set the palette to be used by the image.
     *
     * @param palette the palette to use
     *
     * @see PaletteManager
     */
    public native void setPalette(Palette palette);

    /**
     * Get the current {@link Palette} used by this image
     *
     * @return the current {@link Palette} as set through {@link #setPalette(Palette)}
     */
    @Nullable
    public native Palette getPalette();

    /**
     * Store a new voice annotation or replace an existing one
     *
     * @param data   voice data
     * @param format the recorded format {@link VoiceAnnotationFormat}
     */
    public native void storeVoiceAnnotation(byte[] data, VoiceAnnotationFormat format);
    //</editor-fold>

    //<editor-fold desc="Methods">
    /**
     * Get the temperature value of an individual pixel
     *
     * @param absoluteCamera pixel coordinate to get information for
     * @return the ThermalValue at a specified location
     * @throws IllegalArgumentException if the coordinate is outside of image
     */
    @SuppressWarnings("unused")
    public ThermalValue getValueAt(@NotNull final Point absoluteCamera) throws IllegalArgumentException
    {
        // The bounds check against the image size is done in native code.
        return getValueAtNative(absoluteCamera);
    }

    /**
     * Gets the temperature values for a rectangular area.
     *
     * @param relativeCamera coordinates of rectangle measurement area
     * @return the values for the area
     * @throws IllegalArgumentException if the area is invalid
     * @see ThermalValue
     */
    public double[] getValues(@NotNull final Rectangle relativeCamera) throws IllegalArgumentException
    {
        return getValuesRectNative(relativeCamera);
    }

    /**
     * Gets the temperature values for a set of points.
     *
     * @param relativeCamera coordinates of the points
     * @return the values at the given points
     * @throws IllegalArgumentException if the points are invalid
     * @see ThermalValue
     */
    public double[] getValues(@NotNull final Point relativeCamera[]) throws IllegalArgumentException
    {
        // The points are split into parallel arrays, so index i of x and y is point i. An empty
        // array sends two empty arrays, and a null element throws NullPointerException.
        int x[] = new int[relativeCamera.length];
        int y[] = new int[relativeCamera.length];

        int pos = 0;
        for (Point aP : relativeCamera)
        {
            x[pos] = aP.x;
            y[pos++] = aP.y;
        }
        return getValuesPointsNative(x, y);
    }

    /**
     * Set the unit to a new temperature unit.
     *
     * @param temperatureUnit TemperatureUnit to apply
     * @see #getTemperatureUnit()
     */
    @SuppressWarnings("unused")
    public void setTemperatureUnit(TemperatureUnit temperatureUnit)
    {
        setTemperatureUnitNative(temperatureUnit);
    }

    /***
     * Get the {@link TemperatureUnit} that is "current" for user.
     *
     * @return The user unit used for display
     */

    public TemperatureUnit getTemperatureUnit()
    {
        return getTemperatureUnitNative();
    }

    /**
     * Save the current image object to a file on a disk.
     *
     * @param path complete file path including filename
     * @throws IOException              if the storing fails for some reason
     */
    @SuppressWarnings("unused")
    public void saveAs(@NotNull final String path) throws IOException
    {
        // Passing a null photo saves without a visual image.
        saveNative(path, null);
    }

    /**
     * Save the current image object to a file on a disk.
     *
     * @param path  complete file path including filename
     * @param photo the visual to store
     *
     * @throws IOException              if the storing fails for some reason
     */
    @SuppressWarnings("unused")
    public void saveAs(@NotNull final String path, @Nullable final JavaImageBuffer photo) throws IOException
    {
        saveNative(path, photo);
    }


    //<editor-fold desc="Native methods">
    //////////////////////////////
    // native Method definitions
    ////////////////////////////

    /**
     * Get the sketch image
     */
    private native JavaImageBuffer getSketchNative();


    /**
     * Get the underlying image
     */
    private native JavaImageBuffer getImageNative();

    /**
     * Native Get
     */
    private native DisplaySettings getDisplaySettingsNative();

    /**
     * Native Get
     */
    private native ThermalValue getValueAtNative(final Point relativeCameraSensor);

    /**
     * Get values for a rectangle coordinate on camera sensor
     *
     * @param relativeCameraSensor coordinates to get information for
     * @return the values for the rectangle
     */
    private native double[] getValuesRectNative(final Rectangle relativeCameraSensor);

    /**
     * Get values for point coordinates on camera sensor
     *
     * @param x x coordinates to get information for
     * @param y y coordinates to get information for
     * @return the values at the specified locations
     */
    private native double[] getValuesPointsNative(int[] x, int y[]);

    /**
     * Get the Temperature unit used by the image
     *
     * @return the current temperature unit in use for the image
     */
    private native TemperatureUnit getTemperatureUnitNative();

    /**
     * set the temperature to be used
     *
     * @param unit wanted new unit
     */
    private native void setTemperatureUnitNative(TemperatureUnit unit);

    /**
     * Store the image to disk, with an optional photo.
     */
    public native void saveNative(String path, JavaImageBuffer photo) throws IOException;

    /**
     * The display settings arrive as primitives because setDisplaySettings unpacks them.
     */
    private native void setDisplaySettingsNative(float zoomFactor, int zoomPanX, int zoomPanY, FlipType flipType);

    private native void setTextAnnotationsNative(final String[] textAnnotationStrings);

    private native ColorDistribution getColorDistributionNative();

    private native ColorDistributionSettings getColorDistributionSettingsNative();

    private native void setColorDistributionNative(ColorDistribution colorDistribution);

    private native void setColorDistributionSettingsNative(ColorDistributionSettings settings);

    private native ErrorCode addSketchNative(final JavaImageBuffer image);

    private native SensorPoll[] getExternalSensorsNative();

    private native MeasurementShapeCollection getMeasurementsNative();

    private native IsothermCollection getIsothermsNative();

    private native void setDistanceUnitNative(DistanceUnit distanceUnit);

    private native DistanceUnit getDistanceUnitNative();

    //</editor-fold>

    @Override
    public String toString()
    {
        // Every entry is a native call, and getMeasurements is called twice. toString costs as
        // much as all these reads together.
        return "ThermalImage [" +
                "mCameraInformation=" + getCameraInformation() +
                ", mColorDistribution=" + getColorDistribution() +
                ", mDateTaken=" + getDateTaken() +
                ", mDistanceUnit=" + getDistanceUnit() +
                ", mFusion=" + getFusion() +
                ", mMeasurements=" + (getMeasurements() != null ? getMeasurements().size() : "null") +
                ", mPalette=" + getPalette() +
                ", mScale=" + getScale() +
                ", mStatistics=" + getStatistics() +
                ", mTemperatureUnit=" + getTemperatureUnit() +
                ", mThermalParameters=" + getThermalParameters() +
                "]";
    }
}
