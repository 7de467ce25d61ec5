package com.zentetor.thermalsdk.image;

/**
 * Isotherm defined by insulation parameters.
 * Colours for IsothermInsulation are set on an isotherm basis, not on an image basis. Each Isotherm
 * manages its own custom colours internally, and allows for ThermalImage to store multiple isotherms
 * with different colours inside.
 */
public class IsothermInsulation extends Isotherm {

    /**
     * Gets the indoor air temperature.
     *
     * @return The indoor air temperature.
     */
    public native ThermalValue getIndoorAirTemperature();

    /**
     * Gets the insulation factor.
     *
     * @return The insulation factor. The insulation factor is defined as:
     * k = 1 / (1 + ri/re)
     * where:
     * ri = (Ti - Ts) / (Qi * s)
     * re = (Ts - To) / (Qo * s)
     * Ti = the indoor air temperature
     * To = the outdoor air temperature
     * Ts = the inner surface temperature (beneath the assumed insulation)
     * ri = the surface thermal resistance on the inside
     * re = the surface thermal resistance on the outside
     * Qi = Qrin + Qcin
     * Qo = Qrout + Qcout
     * Qrin = inner radiative heat flux
     * Qrout = outer radiative heat flux
     * Qcin = inner convective heat flux
     * Qcout = outer convective heat flux
     * s is the Stefan-Boltzmann constant.
     */
    public native float getInsulationFactor();

    /**
     * Must return INSULATION, because Isotherm.toString casts to this class on that value. Worked
     * example of the factor documented above, k = 1 / (1 + ri/re): when ri equals re, k = 1 / 2 =
     * 0.5. When ri is three times re, k = 1 / 4 = 0.25.
     */
    @Override
    public IsothermType getType() {
        return IsothermType.INSULATION;
    }

    /**
     * Gets the insulation temperature.
     *
     * @return The insulation temperature is calculated from the indoor- and outdoor air temperatures.
     */
    public native ThermalValue getInsulationTemperature();

    /**
     * Gets the outdoor air temperature.
     *
     * @return The outdoor air temperature.
     */
    public native ThermalValue getOutdoorAirTemperature();

    /**
     * Sets the indoor air temperature parameter for the isotherm.
     *
     * @param indoorTemperature The air indoor temperature.
     */
    public native void setIndoorAirTemperature(ThermalValue indoorTemperature);

    /**
     * Sets the insulation factor parameter for the isotherm.
     *
     * @param insulationFactor The insulation factor to set. Must be within range 0 to 100.
     */
    public native void setInsulationFactor(float insulationFactor);

    /**
     * Sets the outdoor air temperature parameter for the isotherm.
     *
     * @param outdoorTemperature The outdoor air temperature.
     */
    public native void setOutdoorAirTemperature(ThermalValue outdoorTemperature);
}
