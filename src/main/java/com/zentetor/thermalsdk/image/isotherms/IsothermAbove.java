package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Isotherm for values above a cutoff value.
 *
 * @see Isotherm
 */
public class IsothermAbove extends Isotherm {

    @Override
    public IsothermType getType() {
        return IsothermType.ABOVE;
    }

    /**
     * The threshold is read and written in native code; this object stores no copy.
     */
    public native ThermalValue getThreshold();

    public native void setThreshold(ThermalValue cutoffValue);

}
