/*
 * Lists image mode buttons, each with an integer code; typeToEnum returns the match or null.
 */
package com.zentetor.uilib.component

enum class WelreRaImageModeActiveButton(val type: Int) {
    IR(0),
    MSX(1),
    DC(2);

    companion object {
        fun typeToEnum(num: Int) = values().firstOrNull { it.type == num }
    }
}
