package com.zentetor.thermalsdk.image.isotherms;

/**
 * All the different isotherms available.
 */
public enum IsothermType {
    /**
     * Each constant needs a branch in Isotherm.Builder.build and a case in IsothermCollection.add,
     * or both throw.
     */
    ABOVE, BELOW, INTERVAL, HUMIDITY, INSULATION
}
