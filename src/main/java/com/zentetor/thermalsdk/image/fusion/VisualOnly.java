/*
 * Holds the colour mode for the visual-only fusion setting; it has only a private constructor, so
 * no other Java class can create one.
 */
package com.zentetor.thermalsdk.image.fusion;

import com.zentetor.thermalsdk.image.ColorMode;

/**
 * The visual-only setting of a fusion.
 */
public final class VisualOnly {
    public final ColorMode colorMode;

    private VisualOnly(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    @Override
    public String toString() {
        return "VisualOnly{colorMode=" + colorMode + '}';
    }
}
