package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Isotherm for values inside a value range, [min..max].
 *
 * @see Isotherm
 */
public class IsothermInterval extends Isotherm {


    @Override
    public IsothermType getType() {
        return IsothermType.INTERVAL;
    }

    public native ThermalValue getMin();

    /**
     * No Java-side check keeps min <= max here, unlike Builder.build for INTERVAL.
     */
    public native void setMin(ThermalValue min);

    public native ThermalValue getMax();

    public native void setMax(ThermalValue max);
}
