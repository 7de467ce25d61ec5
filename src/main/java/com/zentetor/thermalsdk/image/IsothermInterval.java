package com.zentetor.thermalsdk.image;

/**
 * Isotherm is defined as an interval between min and max values. Pixels recognized as within this
 * interval with be blended with custom set colors.
 * Colours for IsothermInterval are set on an isotherm basis, not on an image basis. Each Isotherm
 * manages its own custom colours internally, and allows for ThermalImage to store multiple isotherms
 * with different custom colours inside.
 */
public class IsothermInterval extends Isotherm {

    /**
     * Gets the interval maximum value.
     *
     * @return Interval maximum value.
     */
    public native ThermalValue getMax();

    /**
     * Gets the interval minimum value.
     *
     * @return Interval minimum value.
     */
    public native ThermalValue getMin();

    /**
     * Must return INTERVAL, because Isotherm.toString casts to IsothermInterval on this value and
     * then prints min and max in Celsius.
     */
    @Override
    public IsothermType getType() {
        return IsothermType.INTERVAL;
    }

    /**
     * Sets the interval maximum value.
     *
     * @param max Interval maximum value. Should be above 0.
     */
    public native void setMax(ThermalValue max);

    /**
     * Sets the interval minimum value.
     *
     * @param min Interval minimum value. Should be above 0.
     */
    public native void setMin(ThermalValue min);
}
