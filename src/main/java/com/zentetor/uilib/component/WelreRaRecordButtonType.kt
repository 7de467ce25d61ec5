/*
 * Photo and video record button kinds, each carrying an integer code.
 */
package com.zentetor.uilib.component

enum class WelreRaRecordButtonType(val type: Int) {
    PHOTO_BUTTON(0),
    VIDEO_BUTTON(1),
    ;


    companion object {
        /**
         * Maps a code back to its kind: 1 gives VIDEO_BUTTON, an unknown code gives null.
         */
        fun typeToEnum(num: Int): WelreRaRecordButtonType? =
            WelreRaRecordButtonType.values().firstOrNull { it.type == num }
    }
}
