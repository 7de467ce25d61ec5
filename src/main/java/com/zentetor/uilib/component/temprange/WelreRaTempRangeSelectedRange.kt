/*
 * Maps the two gain ranges to the integer codes 0 and 1.
 */
package com.zentetor.uilib.component.temprange

enum class WelreRaTempRangeSelectedRange(val type: Int) {
    LOW_GAIN(0),
    HIGH_GAIN(1);

    companion object {
        /**
         * Scans the entries; any code other than 0 or 1 gives null.
         */
        fun typeToEnum(num: Int): WelreRaTempRangeSelectedRange? {
            for (e in values()) if (e.type == num) return e
            return null
        }
    }
}
