package com.zentetor.thermalsdk.image.isotherms;

/**
 * Blending mode to use for an isotherm.
 */
public enum BlendingMode {
    /**
     * The Builder takes this as a constructor argument and passes it unchanged to native code when
     * the isotherm is added.
     */
    SOLID,
    TRANSPARENT,
    FOLLOW_Y,
    LINKED_Y
}
