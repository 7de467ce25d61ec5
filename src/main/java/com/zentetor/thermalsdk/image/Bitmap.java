package com.zentetor.thermalsdk.image;

import org.jetbrains.annotations.NotNull;

/**
 * Generic bitmap image base class
 */
public abstract class Bitmap<T> {
    /**
     * Either field may be null, depending on which constructor was used.
     */
    protected T mBitmap;
    protected ImageBuffer mImageBuffer;

    public Bitmap(@NotNull T bmp, @NotNull ImageBuffer buffer) {
        this.mBitmap = bmp;
        this.mImageBuffer = buffer;
    }

    public Bitmap(@NotNull ImageBuffer buffer) {
        // The bitmap stays null here until a subclass's allocateBitmap creates it.
        this.mBitmap = null;
        this.mImageBuffer = buffer;
    }

    public Bitmap(@NotNull T bmp) {
        // No buffer is kept, so getBuffer returns null for bitmaps built this way.
        this(bmp, null);
    }

    /**
     * Get bitmap
     *
     */
    public T getBitMap() {
        return mBitmap;
    }

    /**
     * Get buffer
     *
     */
    public ImageBuffer getBuffer() {
        return mImageBuffer;
    }

    /**
     * Allocate a bitmap image descriptor where the ImageBuffer is given as a parameter.
     * Buffer must have been allocated and filled with image data.
     *
     */
    public abstract void allocateBitmap();

    /**
     * Allocate a bitmap image descriptor void of image data with the given parameters for height,
     * width and pixel format. The bitmap image descriptor is then the owner of the allocated image
     * data, the ImageBuffer cannot be accessed in this case.
     *
     * @param width  width of the image in pixels
     * @param height height of the image in pixels
     * @param format pixel format of the image data
     */
    public abstract void allocateBitmap(int width, int height, ImageBuffer.Format format);

    /**
     * Recycle memory used by bitmap image
     *
     */
    public abstract void recycle();

    /**
     * Get width
     *
     */
    public abstract int getWidth();

    /**
     * Get height
     *
     */
    public abstract int getHeight();

    /**
     * Get allocation byte count
     */
    public abstract long getAllocationByteCount();
}
