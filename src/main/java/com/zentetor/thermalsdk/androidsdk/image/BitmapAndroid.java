package com.zentetor.thermalsdk.androidsdk.image;

import com.zentetor.thermalsdk.image.Bitmap;
import com.zentetor.thermalsdk.image.ImageBuffer;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * Methods that handle android {@link Bitmap}
 */
public class BitmapAndroid extends Bitmap<android.graphics.Bitmap> {

    /**
     * Constructor for the buffer allocations. We need a {@link ImageBuffer} object to do so
     */
    private BitmapAndroid(android.graphics.Bitmap bitmap, ImageBuffer imageBuffer) {
        super(bitmap, imageBuffer);
    }

    /**
     * Creates a copy of the existing buffer and stores it in this object
     *
     * @param imageBuffer What buffer object to be allocated in this container
     */
    public static BitmapAndroid createBitmap(@NotNull ImageBuffer imageBuffer) {
        // The buffer-only constructor leaves mBitmap unset. The allocateBitmap call below creates
        // it, so the returned object always holds a bitmap.
        BitmapAndroid bitmapAndroid = new BitmapAndroid(imageBuffer);

        // Allocate the actual bitmap
        bitmapAndroid.allocateBitmap();

        return bitmapAndroid;
    }

    /**
     * Create a bitmap from the buffer object.
     */
    @Override
    public void allocateBitmap() {
        allocateBitmap(mImageBuffer.getWidth(),
                mImageBuffer.getHeight(),
                ImageBuffer.Format.RGBA_8888);
        // Pixels are copied only once the RGBA_8888 bitmap exists at the buffer's size. The buffer
        // must hold at least width × height × 4 bytes, e.g. 640 × 480 × 4 = 1,228,800.
        mImageBuffer.with(byteBuffer -> copyPixels(byteBuffer));
    }

    /**
     * Constructor for the buffer allocations. We need a {@link ImageBuffer} object to do so
     */
    private BitmapAndroid(ImageBuffer imageBuffer) {
        super(imageBuffer);
    }

    /**
     * Returns the cameraBitmap for other, not related Android, processing (like x, y)
     */
    @Override
    public android.graphics.Bitmap getBitMap() {
        return mBitmap;
    }

    /**
     * Constructor for the bitmap allocations. We need a {@link android.graphics.Bitmap} object to do so
     */
    public BitmapAndroid(android.graphics.Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * See {@link android.graphics.Bitmap createBitmap(int, int, android.graphics.Bitmap.Config)}
     *
     * @param width  The width of the bitmap
     * @param height The height of the bitmap
     * @param format The ImageBuffer.Format to be passed to the Bitmap factory
     * @return A bitmap allocated from the specified width and height in given format
     */
    public static BitmapAndroid createBitmap(int width, int height, ImageBuffer.Format format) {
        if (width < 0 || height < 0 || format == null) {
            throw new IllegalArgumentException("Can't create Bitmap with a height:" + height + " width:" + width + " and config:" + format);
        }

        // No ImageBuffer backs a bitmap made here, so getBuffer returns null for it.
        BitmapAndroid bitmapAndroid = new BitmapAndroid(null, null);
        bitmapAndroid.allocateBitmap(width, height, format);

        return bitmapAndroid;
    }

    /**
     * Creates an Android Bitmap given its description in terms of width, height and Format.
     *
     * @param width  The width of the bitmap
     * @param height The height of the bitmap
     * @param format The ImageBuffer.Format to be passed to the Bitmap factory
     */
    @Override
    public void allocateBitmap(int width, int height, ImageBuffer.Format format) {
        switch (format) {
            case RGBA_8888:
                // ARGB_8888 uses 4 bytes per pixel. The trailing true marks the bitmap as having
                // an alpha channel.
                mBitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888, true);
                break;
            default:
                // Any format other than RGBA_8888 ends here, so both createBitmap factories accept
                // only that format.
                throw new RuntimeException("Unsupported ImageBuffer.Format=" + format.name());
        }
    }

    /**
     * Copy ByteBuffer to the mBitmap.
     */
    private void copyPixels(ByteBuffer byteBuffer) {
        mBitmap.copyPixelsFromBuffer(byteBuffer);
    }

    /**
     * Get the total allocation of bytes in this bitmap
     *
     * @return The number of bytes total allocated in this bitmap
     */
    @Override
    public long getAllocationByteCount() {
        return mBitmap.getAllocationByteCount();
    }

    @Override
    public ImageBuffer getBuffer() {
        return mImageBuffer;
    }

    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public void recycle() {
        // A second recycle is a no-op. After recycle, mBitmap is null, so getWidth, getHeight and
        // getAllocationByteCount must not be called.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mImageBuffer = null;
    }
}
