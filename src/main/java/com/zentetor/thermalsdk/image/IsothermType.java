package com.zentetor.thermalsdk.image;

/**
 * Isotherm types are independent from the ColorDistributions.
 * Colours for Isotherms are set on an isotherm basis, not on an image basis. Each Isotherm
 * manages its own custom colours internally, and allows for ThermalImage to store multiple isotherms
 * with different colours inside.
 * Pixels which do not meet the requirements of the isotherm will be displayed according to the active
 * ColorDistribution.
 * Use IsothermCollection.add(Isotherm.IsothermHolder) to add any isotherms created to a specific ThermalImage object.
 *
 */
public enum IsothermType {

    /**
     * Defines an isotherm by its 'above threshold' parameter.
     */
    ABOVE,

    /**
     * Defines an isotherm by its 'below threshold' parameter.
     */
    BELOW,

    /**
     * Defines an isotherm by its interval parameters.
     */
    INTERVAL,

    /**
     * Defines an isotherm by its humidity parameter.
     */
    HUMIDITY,

    /**
     * Defines an isotherm by its insulation parameter.
     */
    INSULATION
}
