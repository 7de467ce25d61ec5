package com.brarobex.flirguidancekmmprestudy

import kotlin.ranges.IntRange

/**
 * The Fahrenheit thresholds are the Celsius ones times 1.8, truncated by toInt (10 * 1.8 = 18).
 */
object Configuration {

    /**
     * How large the absolute difference is allowed to be in Celsius.
     */
    const val differenceThresholdInCelsius = 10

    /**
     * How large the absolute difference is allowed to be in Celsius (max).
     */
    const val differenceThresholdInCelsiusMax = differenceThresholdInCelsius + 5

    /**
     * How large the absolute difference is allowed to be in Fahrenheit.
     */
    const val differenceThresholdInFahrenheit = (differenceThresholdInCelsius.toFloat() * 1.8F).toInt()

    /**
     * How large the absolute difference is allowed to be in Fahrenheit (max).
     */
    const val differenceThresholdInFahrenheitMax = (differenceThresholdInCelsiusMax.toFloat() * 1.8F).toInt()

    /**
     * The default temperature for a unit.
     */
    fun defaultTemperature(forUnit: TemperatureUnit): Int {
        // This when is exhaustive over TemperatureUnit, so a new unit won't compile until it is
        // handled here.
        return when (forUnit) {
            TemperatureUnit.CELSIUS -> 20
            // 68 is the Celsius default converted: 20 * 1.8 + 32 = 68.
            TemperatureUnit.FAHRENHEIT -> 68
        }
    }

    /**
     * The range of temperatures for a unit.
     */
    fun tempRange(forUnit: TemperatureUnit): IntRange {
        return when (forUnit) {
            TemperatureUnit.CELSIUS -> IntRange(-75, 75)
            // These bounds are the Celsius bounds times 1.8 (75 * 1.8 = 135), with no +32 offset.
            TemperatureUnit.FAHRENHEIT -> IntRange(-135, 135)
        }
    }
}
