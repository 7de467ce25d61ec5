package com.zentetor.thermalsdk.image;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A manager and factory for {@link Palette}s.
 */
public class PaletteManager
{
    /*Lazily holds the default palettes*/
    public static class Holder
    {
        /**
         * Contains the default palettes as an unmodifiable list.
         */
        private static final List<Palette> DEFAULT_PALETTES_LIST_INSTANCE =
                Collections.unmodifiableList(
                        Arrays.asList(PaletteManager.getDefaultPaletteArray()));

        /**
         * Holder is only a static container and is never instantiated.
         */
        private Holder()
        {
        }

        /**
         * Get an unmodifiable list of palettes that are default to the Android/Java environment.
         *
         * @return list of a standard set of palettes, they are not inverted.
         */
        public static List<Palette> getDefaultPaletteList()
        {
            // The list is built once, when Holder is first initialised by the first call here. The
            // JVM runs that initialisation once even with concurrent callers. Every later call
            // returns the same list, and add or remove on it throws UnsupportedOperationException.
            return DEFAULT_PALETTES_LIST_INSTANCE;
        }
    }

    //<editor-fold desc="Native methods">
    private static native Palette[] getDefaultPalettesNative();
    //</editor-fold>

    /*Only allow for internal initialization...*/
    private PaletteManager()
    {
    }

    /**
     * Get an array of palettes that are default to the Android environment.
     *
     * @return array of a standard set of palettes, they are not inverted.
     */
    public static Palette[] getDefaultPaletteArray()
    {
        // Each call goes to native code; nothing is cached here, unlike getDefaultPalettes.
        return getDefaultPalettesNative();
    }

    /**
     * Get a list of palettes that are default to the Android environment.
     *
     * @return list of a standard set of palettes, they are not inverted.
     */
    public static List<Palette> getDefaultPalettes()
    {
        // Going through Holder delays the native fetch until the list is first asked for, rather
        // than when PaletteManager loads.
        return Holder.getDefaultPaletteList();
    }

    //<editor-fold desc="Native methods">
    /**
     * Creates a <code>Palette</code> instance from the specified file.
     *
     * @param path the path to a color palette file.
     *
     * @return a <code>Palette</code> instance corresponding to the color palette file at the specified path.
     *
     * @throws IOException if the palette file can't be opened
     */
    public native Palette openPalette(String path) throws IOException;
    //</editor-fold>
}
