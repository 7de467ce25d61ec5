/*
 * Maps integer codes to numeric view styles; typeToEnum returns null when no style has that code.
 */
package com.zentetor.uilib.component

enum class NumericViewType(val type: Int) {
    BLACK(0),
    GRAY(1),
    GRAY_EDITABLE(2);

    companion object {
        fun typeToEnum(num: Int) : NumericViewType?{
            return values().find { it.type == num }
        }

    }
}
