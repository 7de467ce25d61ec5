package com.zentetor.thermalsdk.image.palettes;

import com.zentetor.thermalsdk.image.ThermalImage;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Provides the default Palettes through {@link PaletteManager#getDefaultPalettes()} and opens palette files.
 */
public class PaletteManager {

    private PaletteManager() {
    }

    /**
     * Static holder class that takes care of initialization using the initialization-on-demand holder idiom.
     */
    private static class Holder {
        /**
         * Runs the native call once, on the first getDefaultPalettes call, under JVM
         * class-initialization locking; if it throws, later calls fail with NoClassDefFoundError.
         */
        private static final List<Palette> DEFAULT_PALETTES_LIST_INSTANCE = Collections.unmodifiableList(Arrays.asList(getDefaultPalettesNative()));
    }

    /**
     * Reads and returns the default palettes.
     *
     * @return an unmodifiable List of Palette
     */
    public static List<Palette> getDefaultPalettes() {
        // Every caller gets the same list instance; add or set on it throws
        // UnsupportedOperationException.
        return Holder.DEFAULT_PALETTES_LIST_INSTANCE;
    }

    private static native Palette[] getDefaultPalettesNative();

    Palette getPalette(ThermalImage thermalImage) {
        return null;
    }

    native Palette open(String paletteFilename) throws IOException;
}
