package com.zentetor.thermalsdk.image;

/**
 * Control image AutoGain
 */
class AutoGainControl {

    /**
     * Setters store nothing. Getters return false, 0 or null no matter what was set before.
     */
    public AutoGainControl() {
    }

    /**
     * Set ageEnabled
     * @param enabled bool
     */
    public void setEnabled(boolean enabled) {
    }

    /**
     * Is ageEnabled
     * @return true if enabled
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Set upper threshold
     * @param upperThreshold the threshold
     */
    public void setUpperThreshold(float upperThreshold) {
    }

    /**
     * Get upper threshold
     * @return threshold
     */
    public float getUpperThreshold() {
        return 0;
    }

    /**
     * Set lower threshold
     * @param lowerThreshold the threshold
     */
    public void setLowerThreshold(float lowerThreshold) {
    }

    /**
     * Get lower threshold
     * @return threshold
     */
    public float getLowerThreshold() {
        return 0;
    }

    /**
     * Set Region Of Interest
     * @param rect the region of interest
     */
    public void setRectangle(Rectangle rect) {
    }

    /**
     * Get Region Of Interest
     * @return ROI
     */
    public Rectangle getRectangle() {
        return null;
    }

 }
