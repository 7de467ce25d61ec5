/*
 * Pairs an ImageTagType with a display label and color, both fixed when the tag is built.
 */
package com.brarobex.flirguidancekmmprestudy.models

data class ImageTag(
    val tag: ImageTagType,
    val strings: Translations
) {
    /**
     * Each tag type takes its own translated string from strings and uppercases it.
     */
    val text: String = when (tag) {
        ImageTagType.normal -> strings.tagNormal.uppercase()
        ImageTagType.be_aware -> strings.tagBeAware.uppercase()
        ImageTagType.not_normal -> strings.tagNotNormal.uppercase()
    }

    val color = when (tag) {
        ImageTagType.normal -> Color(0x39, 0xC6, 0x48)
        ImageTagType.be_aware -> Color(0x25, 0x89, 0xF4)
        ImageTagType.not_normal -> Color(0xDF, 0x20, 0x20)
    }
}
