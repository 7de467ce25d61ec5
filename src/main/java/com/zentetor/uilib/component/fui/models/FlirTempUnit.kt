package com.zentetor.uilib.component.fui.models

/**
 * Represents temperature units
 *
 * @property symbol The string symbol representing the unit
 */
public enum class FlirTempUnit(public val symbol: String) : UnitsOption {
    CELSIUS("°C"),
    KELVIN("°K"),
    FAHRENHEIT("°F"),
    SIGNAL("sig");

    companion object {
        /**
         * Ordinals 0 to 3 follow declaration order; any other value throws NoSuchElementException.
         */
        fun getEnum(ordinal: Int): FlirTempUnit {
            return FlirTempUnit.values().first { it.ordinal == ordinal }
        }
    }
}
