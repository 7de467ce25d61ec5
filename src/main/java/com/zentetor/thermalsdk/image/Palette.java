package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.live.importing.FileReference;

/**
 * Color Palette as retrieved by {@link ThermalImage#getPalette()}
 * <p>
 * Calling {@link #getInverted()} on a palette will result in a second, inverted copy of the color palette.
 *
 * @see PaletteManager#getDefaultPalettes()
 */
@SuppressWarnings("unused")
public final class Palette
{
    /**
     * Contains the name of the Palette, use for example {@link PaletteManager#getDefaultPalettes()} to get the
     * list of a default set.
     */
    public final String name;
    /**
     * Is the color order inverted.
     */
    public final boolean inverted;

    /**
     * This is set only through the three-argument constructor. getInverted carries it over, so an
     * imported palette keeps its file reference when inverted.
     */
    private final FileReference fileReference;

    /**
     * Core constructor, only for internal use of the Palette
     *
     * @param name     name of the palette
     * @param inverted is the palette a standard palette or one with the colors order reversed
     */
    private Palette(final String name, final boolean inverted)
    {

        // Palettes built through this constructor have no file reference.
        this(name, inverted, null);
    }

    /**
     * Core constructor, only for internal use of the Palette
     *
     * @param name          name of the palette
     * @param inverted      is the palette a standard palette or one with the colors order reversed
     * @param fileReference file reference to file on disk from import
     */
    private Palette(final String name, final boolean inverted, FileReference fileReference)
    {
        this.name = name;
        this.inverted = inverted;
        this.fileReference = fileReference;
    }

    /**
     * Get a copy of the palette that is reversed compared to this one. The current palette will not be changed by
     * calling this method.
     *
     * @return a color reversed version of the palette
     */
    public Palette getInverted()
    {
        // This always returns a new instance and leaves this one unchanged. Inverting twice
        // restores the original name and flag, but in a distinct object; Palette does not override
        // equals, so the two compare by identity.
        return new Palette(name, !inverted, fileReference);
    }

    @Override
    public String toString()
    {
        // The file reference is left out of the text form.
        return "Palette{" +
                "name='" + name + '\'' +
                ", inverted=" + inverted +
                '}';
    }
}
