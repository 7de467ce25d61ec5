/*
 * Lists toggle view variants by integer code; typeToEnum returns the matching constant, or null
 * otherwise.
 */
package com.zentetor.uilib.component

enum class WelreRaImageModeToggleViewType(val type: Int) {
    ALL_BUTTONS(0),
    NO_MSX_BUTTON(1),
    NO_BUTTONS(2);

    companion object {
        fun typeToEnum(num: Int) = values().firstOrNull { it.type == num }
    }
}
