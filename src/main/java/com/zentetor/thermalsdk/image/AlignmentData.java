package com.zentetor.thermalsdk.image;

/**
 * Plain mutable holder with no validation. All values stay 0 until they are set.
 */
class AlignmentData {

    /**
     * Image width.
     */
    private int mWidth;

    /**
     * Image height.
     */
    private int mHeight;

    /**
     * Image origin offset x.
     */
    private int mPanX;

    /**
     * Image origin offset y.
     */
    private int mPanY;

    /**
     * Rotation.
     */
    private float mRotation;

    /**
     * Zoom.
     */
    private float mZoom;

    /**
     * default constructor.
     */
    public AlignmentData() {
        super();
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * @return the panX
     */
    public int getPanX() {
        return mPanX;
    }

    /**
     * @param panX the panX to set
     */
    public void setPanX(int panX) {
        // The pan is the origin offset and may be negative, since nothing here limits it.
        this.mPanX = panX;
    }

    /**
     * @return the panY
     */
    public int getPanY() {
        return mPanY;
    }

    /**
     * @param panY the panY to set
     */
    public void setPanY(int panY) {
        this.mPanY = panY;
    }

    /**
     * @return the rotation
     */
    public float getRotation() {
        return mRotation;
    }

    /**
     * @param rotation the rotation to set
     */
    public void setRotation(float rotation) {
        this.mRotation = rotation;
    }

    /**
     * @return the zoom
     */
    public float getZoom() {
        return mZoom;
    }

    /**
     * @param zoom the zoom to set
     */
    public void setZoom(float zoom) {
        this.mZoom = zoom;
    }

    /**
     * Converts the alignment instance to a readable string format.
     *
     * @return the string representation of the alignment instance.
     */
    @Override
    public String toString() {
        // Labels use the field names including the m prefix. A fresh instance prints
        // "AlignmentData [mWidth=0, mHeight=0, mPanX=0, mPanY=0, mRotation=0.0, mZoom=0.0]".
        StringBuilder builder = new StringBuilder();
        builder.append("AlignmentData [mWidth=");
        builder.append(mWidth);
        builder.append(", mHeight=");
        builder.append(mHeight);
        builder.append(", mPanX=");
        builder.append(mPanX);
        builder.append(", mPanY=");
        builder.append(mPanY);
        builder.append(", mRotation=");
        builder.append(mRotation);
        builder.append(", mZoom=");
        builder.append(mZoom);
        builder.append("]");
        return builder.toString();
    }
}
