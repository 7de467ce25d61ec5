package com.zentetor.thermalsdk.image;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

/**
 * <h1>Extension for opening and handling {@link ThermalImage}s directly from files.</h1>
 *
 * <p>
 * <code>ThermalImageFile.isThermalImage()</code> can be used to determine if a particular file
 * contains a thermal image.
 * <pre>
 * {@code
 *     ThermalImageFile thermalImage = null;
 *     if (ThermalImageFile.isThermalImage(filePath))
 *     {
 *         try
 *         {
 *          thermalImage = new ThermalImageFile(filePath);
 *          // now do things.. for example:
 *         ...
 *        }
 *        finally
 *        {
 *           if (thermalImage!=null)
 *              thermalImage.close();
 *        }
 *     }
 * }
 * </pre>
 */

public class ThermalImageFile extends ThermalImage
{
    //<editor-fold desc="Constructors">
     /**
     * Load a thermal image from disk.
     *
     * @param filePath the path to the file, absolute
     * @throws IOException if the file can't be opened
     */
    public ThermalImageFile(final String filePath) throws IOException
    {
        // The native object is owned (true), so closing this image frees it.
        open(filePath);
    }

    /**
     * Load a thermal image from bytes.
     *
     * @param data the bytes of a thermal image file
     *
     * @throws IOException if the data can't be opened
     */
    public ThermalImageFile(byte[] data) throws IOException
    {
        // As with the path constructor, the native object is owned by this image.
        open(data);
    }

    /**
     * Check if the raw image bytes contain a thermal image
     *
     * @param data bytes to test
     * @return {@code true} if data contains a thermal image, {@code false} if not
     */
    @SuppressWarnings("unused")
    public static boolean isThermalImage(byte[] data)
    {
        // This only inspects the bytes; it does not open or keep an image.
        return isThermalImageBytesNative(data);
    }

    /**
     * Check if the file contains a thermal image
     *
     * @param filePath path to file
     * @return {@code true} if file contains a thermal image, {@code false} if not
     */
    public static boolean isThermalImage(String filePath)
    {
        return isThermalImageFileNative(filePath);
    }

    /**
     * Check if the byte stream contains a thermal image
     *
     * @param inputStream a byte stream of a thermal image
     * @return {@code true} if data contains a thermal image, {@code false} if not
     */
    @SuppressWarnings("unused")
    private static boolean isThermalImage(final InputStream inputStream)
    {
        // This is private, so the stream check is not reachable from outside this class.
        return isThermalImageStreamNative(inputStream);
    }
    //</editor-fold>

    //<editor-fold desc="get, is, has">
    /**
     * Is this image in UltraMax format.
     *
     * @return {@code true} if the image contains UltraMax
     */
    @SuppressWarnings("unused")
    public native boolean containsUltraMax();

    /**
     * Get the image's title.
     *
     * @return title of image
     * @see #setTitle(String)
     */
    public native String getTitle();

    /**
     * Get file name with file extension.
     *
     * @return file name without path information but with the file extension
     */
    @SuppressWarnings("unused")
    public native String getFileName();
    //</editor-fold>

    //<editor-fold desc="set">
    /**
     * Set the image's title
     *
     * @param title title to use for the image
     * @see #getTitle()
     */
    @SuppressWarnings("unused")
    public native void setTitle(String title);
    //</editor-fold>

    //<editor-fold desc="Methods">
    /**
     * Save the current image object to the same file it was read from.
     *
     * @throws IOException if the storing fails for some reason
     */
    @SuppressWarnings("unused")
    public void save() throws IOException
    {
        // This writes back to the path reported by native getAbsolutePath, without a visual image.
        saveNative(getAbsolutePath(), null);
    }

    /**
     * Save the current image object to the same file it was read from, with a photo.
     *
     * @param photo a visual layer for storing, may be {@code null}.
     * @throws IOException if store could not be completed correctly
     */
    @SuppressWarnings("unused")
    public void save(@Nullable JavaImageBuffer photo) throws IOException
    {
        // A null photo behaves like save() with no visual.
        saveNative(getAbsolutePath(), photo);
    }

    /**
     * Convert image to UltraMax.
     */
    @SuppressWarnings("unused")
    public native void convertToUltraMax();

    /**
     * Return the absolute path of the file.
     *
     * @return absolute path of the file the object was loaded from
     */
    @SuppressWarnings("unused")
    public native String getAbsolutePath();
    //</editor-fold>

    //<editor-fold desc="Native methods">
    private void open(String filePath) throws IOException
    {
        // A null or empty path is checked here, before native code is reached. The kind of
        // exception comes from throwIfTrue.
        throwIfTrue(filePath == null || filePath.isEmpty(), "Can't open a file without a path");
        // If openNative throws IOException, setNativeObject never runs and no native object is
        // attached. On success, this image owns the native file object.
        setNativeObject(openNative(filePath), true);
    }

    private void open(byte[] data) throws IOException
    {
        // There is no null or empty check here, unlike the path variant; such input is left to
        // native code.
        setNativeObject(openFromBytesNative(data), true);
    }

    private native long openNative(String filePath) throws IOException;

    private native long openFromBytesNative(byte[] data) throws IOException;

    /**
     * @param buffer stream to test
     */
    private static native boolean isThermalImageStreamNative(final InputStream buffer);

    /**
     * Are the bytes a thermal image
     *
     * @param buffer buffer to use
     */
    private static native boolean isThermalImageBytesNative(final byte[] buffer);

    /**
     * Is the file a thermal image
     *
     * @param filePath path to file
     */
    private static native boolean isThermalImageFileNative(final String filePath);

    //</editor-fold>
}
