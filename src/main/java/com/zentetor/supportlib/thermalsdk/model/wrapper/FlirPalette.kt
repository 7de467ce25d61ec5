/*
 * Wraps an SDK Palette so that equals and hashCode compare only the palette name; a null name
 * hashes to 0.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.image.Palette

class FlirPalette(val palette: Palette) {

    override fun equals(other: Any?): Boolean {
        if (other is FlirPalette) {
            return this.palette.name == other.palette.name
        }
        return false
    }

    override fun hashCode(): Int {
        return palette.name?.hashCode() ?: 0
    }
}
