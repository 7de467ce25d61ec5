package com.zentetor.torteno.model.options

/**
 * Describing features that can be switched on and off, depending on which camera type is in use. Two or more features can be combined into feature sets.
 */
enum class Feature {
    IRScale,
    GainModes,
    ImageModes,
    /**
     * The only restriction rather than a capability; only the consumer set has it.
     */
    OnlySingleSpot,
    Wireless,
    VividIr,
}
