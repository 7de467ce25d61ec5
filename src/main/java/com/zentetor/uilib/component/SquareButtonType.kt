/*
 * Maps integer codes to square button styles; typeToEnum matches exact codes only, so 3 or 12
 * yields null.
 */
package com.zentetor.uilib.component

enum class SquareButtonType(val type: Int) {
    TRANSPARENT_WHITE_OUTLINE(0),
    OPAQUE_WHITE_BUTTON(1),
    TRANSPARENT_ICON(2),
    BORDERLESS_IMAGE(4),
    PALETTE_IMAGE(8);

    companion object {
        fun typeToEnum(num: Int) : SquareButtonType?{
            return SquareButtonType.values().find { it.type == num }
        }

    }
}
