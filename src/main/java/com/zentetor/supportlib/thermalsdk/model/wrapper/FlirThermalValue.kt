/*
 * Builds an SDK ThermalValue from a number and a FlirUnit, converting the unit to the SDK's
 * TemperatureUnit during construction. getValue returns that value, which is assigned once in init
 * and never replaced.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.thermalsdk.image.TemperatureUnit
import com.zentetor.thermalsdk.image.ThermalValue

class FlirThermalValue @Throws(Exception::class) constructor(value: Double, flirUnit: FlirUnit) {
    private var thermalValue: ThermalValue?

    init {
        thermalValue = ThermalValue(value, getTemperatureUnitEquivalent(flirUnit))
    }

    @Throws(Exception::class)
    private fun getTemperatureUnitEquivalent(flirUnit: FlirUnit): TemperatureUnit {
        // Only Celsius, Fahrenheit and Kelvin map; any other unit throws, so the constructor fails
        // instead of producing an object without a value.
        when(flirUnit) {
            FlirUnit.CELSIUS -> return TemperatureUnit.CELSIUS
            FlirUnit.FAHRENHEIT -> return TemperatureUnit.FAHRENHEIT
            FlirUnit.KELVIN -> return TemperatureUnit.KELVIN
            else -> {
                throw Exception("Temperature unit not valid!")
            }
        }
    }

    fun getValue() : ThermalValue? {
        return  thermalValue
    }
}
