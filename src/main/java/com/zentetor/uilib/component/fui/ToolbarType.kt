/*
 * Toolbar kinds keyed by number; typeToEnum falls back to BOTTOM_NAVIGATION for missing or
 * unmatched values.
 */
package com.zentetor.uilib.component.fui

enum class ToolbarType(val type: Int) {
    BOTTOM_NAVIGATION(0),
    IMAGE_DETAILS_NAVIGATION(1);

    companion object {

        fun typeToEnum(num: Int?): ToolbarType {
            return num?.let { values().firstOrNull { it.type == num } } ?: BOTTOM_NAVIGATION
        }
    }
}
