package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Settings for Local Contrast Enhancement coloring scheme.
 */
public class LceSettings extends ColorDistributionSettings {
    /**
     * PlateauHistogram equalization settings. See PlateauHistogramEqualizationColorDistributor.
     */
    public PlateauHistogramEqSettings plateauHistogramEqSettings = new PlateauHistogramEqSettings();

    /**
     * Value for maximum detail to background emphasis. Default = 1.05.
     */
    public float detailToBackground = 1.05f;

    /**
     * Value for image smoothing kernel size. Normal range = 100 - 10000. Default = 5000.
     */
    public float smoothingFactor = 5000.0f;

    /**
     * Tuning parameter for contrast. Normal range = -2 - 3. Default = 0.
     */
    public float detailHeadroom = 0.0f;

    /**
     * Tuning parameter for contrast. Normal range = -3*32 - 3*32. Default = 0.
     */
    public int contrast = 0;

    /**
     * Every field keeps the default given by its initializer.
     */
    public LceSettings() {
    }

    private LceSettings(PlateauHistogramEqSettings plateauHistogramEqSettings,
                        float detailToBackground,
                        float smoothingFactor,
                        float detailHeadroom,
                        int contrast) {
        // The field initializers run first, then are overwritten by the arguments. A null plateau
        // settings object is stored as given.
        super();
        this.plateauHistogramEqSettings = plateauHistogramEqSettings;
        this.detailToBackground = detailToBackground;
        this.smoothingFactor = smoothingFactor;
        this.detailHeadroom = detailHeadroom;
        this.contrast = contrast;
    }

    @Override
    public boolean equals(Object o) {
        // There is no identity shortcut, so an instance is compared field by field even against
        // itself. Float fields go through the inherited floatCompare rather than ==.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LceSettings that = (LceSettings) o;
        return floatCompare(detailToBackground, that.detailToBackground) &&
                floatCompare(smoothingFactor, that.smoothingFactor) &&
                floatCompare(detailHeadroom, that.detailHeadroom) &&
                contrast == that.contrast &&
                Objects.equals(plateauHistogramEqSettings, that.plateauHistogramEqSettings);
    }

    @Override
    public int hashCode() {
        // The floats are matched with a tolerance in equals, so they are left out of the hash. The
        // plateau settings contribute through their own hashCode, and null is handled.
        return Objects.hash(plateauHistogramEqSettings, contrast);
    }

    @Override
    public String toString() {
        return "LceSettings{" +
                "plateauHistogramEqSettings=" + plateauHistogramEqSettings +
                ", detailToBackground=" + detailToBackground +
                ", smoothingFactor=" + smoothingFactor +
                ", detailHeadroom=" + detailHeadroom +
                ", contrast=" + contrast +
                '}';
    }
}
