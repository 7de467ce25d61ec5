package com.zentetor.thermalsdk.image;

/**
 * Isotherm is defined as 'above threshold'. Pixels recognized as above the set threshold will
 * be blended with custom set colors.
 * Colours for IsothermAbove are set on an isotherm basis, not on an image basis. Each Isotherm
 * manages its own custom colours internally, and allows for ThermalImage to store multiple isotherms
 * with different each custom colours inside.
 */
public class IsothermAbove extends Isotherm {

    /**
     * Gets the isotherm cutoff threshold.
     *
     * @return The isotherm cutoff threshold.
     */
    public native ThermalValue getThreshold();

    /**
     * Must return ABOVE, because Isotherm.toString casts to IsothermAbove based on this value
     * before reading the threshold.
     */
    @Override
    public IsothermType getType() {
        return IsothermType.ABOVE;
    }

    /**
     * Sets the isotherm cutoff threshold.
     *
     * @param cutoff The isotherm cutoff threshold. The value should be above 0.
     */
    public native void setThreshold(ThermalValue cutoff);
}
