package com.zentetor.torteno.helper

/**
 * The camera models that pick a feature set.
 */
enum class WelreRaCameraType {
    FLIR_ONE_GEN_3_CONSUMER,
    FLIR_ONE_GEN_3_PRO,
    FLIR_ONE_GEN_3_PRO_LT,
    FLIR_ONE_EDGE,
    FLIR_ONE_EDGE_PRO
}
