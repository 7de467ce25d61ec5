/*
 * Drives a native colorizer built from a ThermalImage, forwarding updates, the rendered and scale
 * images, the scale range, the region of interest and the auto-scale and render-scale flags to
 * native methods. Each wrapper first checks that the image has not been closed, and throws
 * IllegalStateException naming the caller if it has. close and finalize both release the native
 * colorizer through destroyNativeColorizer, which zeroes the pointer so that the native close runs
 * at most once.
 */
package com.zentetor.thermalsdk.image;

public class ImageColorizer implements Colorizer {
    /**
     * Set by the constructor from initializeNativeColorizer, and zero after
     * destroyNativeColorizer.
     */
    private long mNativeColorizerPointer;
    private ThermalImage mImage;

    public ImageColorizer(ThermalImage image) {
        mImage = image;
        // The image reference is kept so that later calls can check whether it has been closed.
        mNativeColorizerPointer = initializeNativeColorizer(mImage);
    }

    private void assertValidNativeInstances(String caller) throws IllegalStateException {
        // The check looks only at the image's closed state; the message carries the caller's name,
        // for example ImageColorizer.update.
        if (this.mImage.isClosed()) {
            throw new IllegalStateException("Invalid reference to native ThermalImage (has been closed) when calling " + caller);
        }
    }


    // Java wrapper calls
    @Override
    public void update() {
        assertValidNativeInstances("ImageColorizer.update");
        updateNative();
    }

    @Override
    public ImageBuffer getImage() {
        assertValidNativeInstances("ImageColorizer.getImage");
        return getImageNative();
    }

    @Override
    public ImageBuffer getScaleImage() {
        assertValidNativeInstances("ImageColorizer.getScaleImage");
        return getScaleImageNative();
    }

    @Override
    public ThermalValue getScaleRangeMin() {
        assertValidNativeInstances("ImageColorizer.getScaleRangeMin");
        return getScaleRangeMinNative();
    }

    @Override
    public ThermalValue getScaleRangeMax() {
        assertValidNativeInstances("ImageColorizer.getScaleRangeMax");
        return getScaleRangeMaxNative();
    }

    @Override
    public Rectangle getRegionOfInterest() {
        assertValidNativeInstances("ImageColorizer.getRegionOfInterest");
        return getRegionOfInterestNative();
    }

    @Override
    public boolean isAutoScale() {
        assertValidNativeInstances("ImageColorizer.isAutoScale");
        return isAutoScaleNative();
    }

    @Override
    public boolean isRenderScale() {
        assertValidNativeInstances("ImageColorizer.isRenderScale");
        return isRenderScaleNative();
    }

    @Override
    public void setRegionOfInterest(Rectangle roi) {
        assertValidNativeInstances("ImageColorizer.setRegionOfInterest");
        setRegionOfInterestNative(roi);
    }

    @Override
    public void setAutoScale(boolean state) {
        assertValidNativeInstances("ImageColorizer.setAutoScale");
        setAutoScaleNative(state);
    }

    @Override
    public void setRenderScale(boolean state) {
        assertValidNativeInstances("ImageColorizer.setRenderScale");
        setRenderScaleNative(state);
    }

    @Override
    public void close() {
        destroyNativeColorizer();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            destroyNativeColorizer();
        } finally {
            super.finalize();
        }
    }

    // Private native calls
    private native void updateNative();

    private native void closeColorizerNative();

    private native long initializeNativeColorizer(ThermalImage image);

    private native JavaImageBuffer getImageNative();

    private native JavaImageBuffer getScaleImageNative();

    private native ThermalValue getScaleRangeMinNative();

    private native ThermalValue getScaleRangeMaxNative();

    private native Rectangle getRegionOfInterestNative();

    private native boolean isAutoScaleNative();

    private native boolean isRenderScaleNative();

    private native void setRegionOfInterestNative(Rectangle roi);

    private native void setAutoScaleNative(boolean state);

    private native void setRenderScaleNative(boolean state);

    private void destroyNativeColorizer() {
        // The pointer is cleared after closing, so calling close and then finalize frees the
        // native colorizer only once.
        if (mNativeColorizerPointer != 0) {
            closeColorizerNative();
        }
        mNativeColorizerPointer = 0L;
    }
}
