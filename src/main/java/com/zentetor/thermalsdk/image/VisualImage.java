package com.zentetor.thermalsdk.image;

/**
 * <h1>Visual Image handles visual, i.e. non-thermal, images with alignment data</h1>
 */
@SuppressWarnings("unused")
final class VisualImage extends ImageBase
{
    //<editor-fold desc="Member variables">
    private static final String TAG = VisualImage.class.getSimpleName();

    /**
     * JAVA friendly access
     */
    private Bitmap mImage;

    /**
     * Data regarding the images alignment
     */
    private AlignmentData mAlignmentData;
    //</editor-fold>

    //<editor-fold desc="Constructors">

    /**
     * Default java friendly access
     */
    public VisualImage()
    {
    }


    public AlignmentData getAlignmentData()
    {
        return mAlignmentData;
    }

    /**
     * The reference is stored as passed, without a copy; null is accepted.
     */
    public void setAlignmentData(final AlignmentData pAlignmentData)
    {
        this.mAlignmentData = pAlignmentData;
    }
    //</editor-fold>

    //<editor-fold desc="get,is and has">
    @Override
    public JavaImageBuffer getImage()
    {
        // The buffer is cast to JavaImageBuffer. Any other buffer type throws ClassCastException.
        return (JavaImageBuffer) mImage.getBuffer();
    }
    //</editor-fold>

}
