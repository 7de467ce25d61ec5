/*
 * Pairs each unit with a display symbol, a numeric code and, for temperatures only, the SDK's
 * temperature unit.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.image.TemperatureUnit

enum class FlirUnit(val symbol: String, val type: Int, val thermalUnit: TemperatureUnit?) {
    CELSIUS("°C", 0, TemperatureUnit.CELSIUS),
    FAHRENHEIT("°F", 1, TemperatureUnit.FAHRENHEIT),
    KELVIN("°K", 2, TemperatureUnit.KELVIN),
    /**
     * Length units have a null thermal unit, so isCelsius and isFahrenheit both return false for
     * them.
     */
    METER("m", 4, null),
    FEET("ft", 5, null);

    fun isCelsius() = thermalUnit == TemperatureUnit.CELSIUS

    fun isFahrenheit() = thermalUnit == TemperatureUnit.FAHRENHEIT

}
