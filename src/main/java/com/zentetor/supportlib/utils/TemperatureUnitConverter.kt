/*
 * Converts temperature units in both directions between the UI library's FlirTempUnit and the
 * SDK's TemperatureUnit, for the Kelvin, Celsius and Fahrenheit units that both share.
 */
package com.zentetor.supportlib.utils

import com.zentetor.thermalsdk.image.TemperatureUnit
import com.zentetor.uilib.component.fui.models.FlirTempUnit

object TemperatureUnitConverter {

    /**
     * Any FlirTempUnit other than Kelvin, Celsius or Fahrenheit falls back to Celsius.
     */
    fun convertFlirTempUnitToSDKTempUnit(tempUnit: FlirTempUnit): TemperatureUnit {
        return when (tempUnit) {
            FlirTempUnit.KELVIN -> TemperatureUnit.KELVIN
            FlirTempUnit.CELSIUS -> TemperatureUnit.CELSIUS
            FlirTempUnit.FAHRENHEIT -> TemperatureUnit.FAHRENHEIT
            else -> {
                // default to celsius
                TemperatureUnit.CELSIUS
            }
        }
    }

    /**
     * There is no fallback here, so this when expression has to name every TemperatureUnit value.
     */
    fun convertSDKTempUnitToFlirTempUnit(tempUnit: TemperatureUnit): FlirTempUnit {
        return when (tempUnit) {
            TemperatureUnit.KELVIN -> FlirTempUnit.KELVIN
            TemperatureUnit.CELSIUS -> FlirTempUnit.CELSIUS
            TemperatureUnit.FAHRENHEIT -> FlirTempUnit.FAHRENHEIT
        }
    }

}
