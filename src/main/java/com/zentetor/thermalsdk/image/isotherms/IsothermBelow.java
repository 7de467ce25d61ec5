package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Isotherm for values below a cutoff value.
 *
 * @see Isotherm
 */
public class IsothermBelow extends Isotherm {

    @Override
    public IsothermType getType() {
        return IsothermType.BELOW;
    }

    /**
     * The threshold is read and written in native code; this object stores no copy.
     */
    public native ThermalValue getThreshold();

    public native void setThreshold(ThermalValue cutoffValue);

}
