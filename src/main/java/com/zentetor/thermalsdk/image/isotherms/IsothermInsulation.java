package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * Isotherm based on indoor and outdoor air temperature and an insulation factor.
 */
public class IsothermInsulation extends Isotherm {

    @Override
    public IsothermType getType() {
        return IsothermType.INSULATION;
    }

    public native ThermalValue getIndoorAirTemperature();

    public native void setIndoorAirTemperature(ThermalValue indoorAirTemperature);

    /**
     * This returns a primitive float. The setter below does no Java-side range check, unlike the
     * Builder's [0, 100] check.
     */
    public native float getInsulationFactor();

    public native void setInsulationFactor(float insulationFactor);

    public native ThermalValue getOutdoorAirTemperature();

    public native void setOutdoorAirTemperature(ThermalValue outdoorAirTemperature);

    /**
     * @return Read-only temperature that the insulation calculation is based on.
     */
    public native ThermalValue getInsulationTemperature();
}
