package com.zentetor.thermalsdk.image.fusion;

/**
 * How the thermal and visual images are combined.
 */
public enum FusionMode {
    THERMAL_ONLY,
    VISUAL_ONLY,
    BLENDING,
    MSX,
    THERMAL_FUSION,
    PICTURE_IN_PICTURE
}
