package com.zentetor.thermalsdk.image.fusion;

import com.zentetor.thermalsdk.image.ColorMode;

/**
 * The blending setting of a fusion: 0.0 is thermal, 1.0 is visual.
 */
public final class Blending {
    public final double level;

    public final ColorMode colorMode;

    private Blending(double level, ColorMode colorMode) {
        this.level = level;
        this.colorMode = colorMode;
    }

    @Override
    public String toString() {
        return "Blending{level=" + level + ", colorMode=" + colorMode + '}';
    }
}
