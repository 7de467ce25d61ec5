package com.zentetor.uilib.component.fui.models

/**
 * Represents distance units
 *
 * @property symbol The string symbol representing the unit
 */
public enum class FlirDistanceUnit(public val symbol: String) : UnitsOption {
    METERS("m"),
    FEET("ft");

    companion object {
        /**
         * Throws NoSuchElementException for an unmatched ordinal, e.g. 2.
         */
        fun getEnum(ordinal: Int): FlirDistanceUnit {
            return FlirDistanceUnit.values().first { it.ordinal == ordinal }
        }
    }
}
