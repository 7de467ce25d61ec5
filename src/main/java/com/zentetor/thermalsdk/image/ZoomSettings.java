package com.zentetor.thermalsdk.image;

/**
 * Settings for zooming and panning.
 */
class ZoomSettings {

    /**
     * This class is package-private and can only be used inside com.zentetor.thermalsdk.image.
     */
    public ZoomSettings() {
    }

    public double getFactor() {
        return 1;
    }

    public void setFactor(double factor) {
    }

    public double getPanX() {
        return 1;
    }

    public void setPanX(double panX) {
    }

    public double getPanY() {
        return 1;
    }

    public void setPanY(double panY) {
    }
}
