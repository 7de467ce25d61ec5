/*
 * Translates between UI palette positions and the SDK's default palette list through a fixed index
 * table, matching palettes by name. UI indices 0 to 8 map to nine distinct SDK indices, and the
 * default list is fetched again on every lookup.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.image.PaletteManager

class FlirPaletteManager {
    companion object {
        // UI palette index to index in the SDK's default palette list
        private val paletteMap = mutableMapOf(
            0 to 0,
            1 to 12,
            2 to 10,
            3 to 11,
            4 to 1,
            5 to 9,
            6 to 6,
            7 to 4,
            8 to 13
        )

        /**
         * Returns the UI index of the first same-named default palette whose SDK index is in the
         * table. An unmatched palette returns 0, which is indistinguishable from UI index 0.
         */
        fun getIndexFromPalette(flirPalette: FlirPalette): Int {
            for (i in 0 until PaletteManager.getDefaultPalettes().size) {
                if (PaletteManager.getDefaultPalettes()[i].name == flirPalette.palette.name) {
                    for (entry in paletteMap) {
                        if (entry.value == i) {
                            return entry.key
                        }
                    }
                }
            }
            return 0
        }

        /**
         * A UI index outside 0 to 8 throws a NullPointerException; for example, 2 selects default
         * palette 10.
         */
        fun getPaletteFromIndex(uiPaletteIndex: Int): FlirPalette {
            return FlirPalette(palette = PaletteManager.getDefaultPalettes()[paletteMap[uiPaletteIndex]!!])
        }

        /**
         * Runs the same name scan as getIndexFromPalette but only reports whether a table match
         * exists.
         */
        fun isWelreRaSupportingPalette(flirPalette: FlirPalette) : Boolean {
            for (i in 0 until PaletteManager.getDefaultPalettes().size) {
                if (PaletteManager.getDefaultPalettes()[i].name == flirPalette.palette.name) {
                    for (entry in paletteMap) {
                        if (entry.value == i) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
