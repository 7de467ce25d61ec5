package com.zentetor.thermalsdk.image;

/**
 * Isotherm is defined as 'below threshold'. Pixels recognized as below the set threshold will
 * be blended with custom set colors.
 * Colours for IsothermBelow are set on an isotherm basis, not on an image basis. Each Isotherm
 * manages its own custom colours internally, and allows for ThermalImage to store multiple isotherms
 * with different each custom colours inside.
 */
public class IsothermBelow extends Isotherm {

    /**
     * Must return BELOW, because Isotherm.toString casts to IsothermBelow based on this value
     * before reading the threshold.
     */
    @Override
    public IsothermType getType() {
        return IsothermType.BELOW;
    }

    /**
     * Gets isotherm cutoff threshold.
     *
     * @return Isotherm cutoff threshold.
     */
    public native ThermalValue getThreshold();

    /**
     * Sets isotherm cutoff threshold.
     *
     * @param cutoff The isotherm threshold cutoff. The value should be above 0.
     */
    public native void setThreshold(ThermalValue cutoff);
}
