package com.zentetor.thermalsdk.image.palettes;

import com.zentetor.thermalsdk.live.importing.FileReference;

/**
 * A Palette is used to color a thermal image. Palettes are obtained from {@link PaletteManager}
 * or through {@link #getInverted()}.
 */
public final class Palette {

    /**
     * The name of this Palette.
     */
    public final String name;
    /**
     * Is this Palette the inverted version or not.
     */
    public final boolean inverted;

    /**
     * Internal representation of the palette in the form of a FileReference.
     */
    private final FileReference fileReference;

    /**
     * Leaves fileReference null.
     */
    private Palette(String name, boolean inverted) {
        this(name, inverted, null);
    }

    private Palette(String name, boolean inverted, FileReference fileReference) {
        this.name = name;
        this.inverted = inverted;
        this.fileReference = fileReference;
    }

    /**
     * Get the inverted version of this Palette.
     *
     * @return the inverted version of this Palette
     */
    public Palette getInverted() {
        // Flips only the flag and shares the same fileReference. Inverting twice gives a new
        // object with the original's fields, and since equals is not overridden it does not
        // compare equal to the original.
        return new Palette(this.name, !inverted, this.fileReference);
    }

    @Override
    public String toString() {
        return "Palette{" +
                "name='" + name + '\'' +
                ", inverted=" + inverted +
                '}';
    }
}
