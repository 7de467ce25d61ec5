package com.zentetor.thermalsdk.image.fusion;

/**
 * Application-defined movement
 *
 * @see Fusion#setTransformation(Transformation)
 */
public final class Transformation {
    /**
     * The fields below are public and not final, so any holder of an instance can change pan,
     * scale or rotation after construction.
     */
    public Transformation(int panX, int panY, float scale, float rotation) {
        this.panX = panX;
        this.panY = panY;
        this.scale = scale;
        this.rotation = rotation;
    }

    /** The transformation panX value **/
    public int panX;
    /** The transformation panY value **/
    public int panY;
    /** The transformation scale value **/
    public float scale;
    /** The transformation rotation value **/
    public float rotation;

    @Override
    public String toString() {
        return "Transformation{" +
                "panX=" + panX +
                ", panY=" + panY +
                ", scale=" + scale +
                ", rotation=" + rotation +
                '}';
    }
}
