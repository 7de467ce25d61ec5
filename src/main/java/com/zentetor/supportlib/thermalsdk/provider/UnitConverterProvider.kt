/*
 * Converts temperatures between Celsius, Kelvin and Fahrenheit, and distances between meters and
 * feet, rounding each result. Conversions between Celsius and Fahrenheit pass through Kelvin,
 * using the primitive converters at the end of the class and the offsets from Constants. Each
 * result is formatted with String.format, any comma is turned into a dot, and the text is parsed
 * back, so a locale that writes decimal commas still yields a parseable number.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit.CELSIUS
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit.FAHRENHEIT
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit.FEET
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit.KELVIN
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit.METER
import com.zentetor.supportlib.thermalsdk.service.UnitConverterService

import javax.inject.Inject

class UnitConverterProvider @Inject constructor(): UnitConverterService {
    /**
     * The result is rounded to two decimals even when no conversion happens. A unit pair not
     * listed, such as the same unit twice or a distance unit, returns the value unchanged apart
     * from rounding.
     */
    override fun convertTempUnit(oldUnit: FlirUnit, newUnit: FlirUnit, value: Double): Double {
        return String.format("%.2f", when (oldUnit) {
            CELSIUS -> {
                when(newUnit){
                    KELVIN ->  celsiusToKelvin(value)
                    FAHRENHEIT ->  kelvinToFahrenheit(celsiusToKelvin(value))
                    else-> value
                }
            }
            KELVIN -> {
                when(newUnit){
                    CELSIUS ->  kelvinToCelsius(value)
                    FAHRENHEIT -> kelvinToFahrenheit(value)
                    else-> value
                }
            }
            FAHRENHEIT -> {
                when(newUnit){
                    CELSIUS -> kelvinToCelsius(fahrenheitToKelvin(value))
                    KELVIN ->fahrenheitToKelvin(value)
                    else-> value
                }
            }
            else -> value
        }).replace(",",".").toDouble()
    }

    /**
     * Results keep one decimal: 5 meters to feet is 5 / 0.3048 = 16.404..., formatted as "16.4"
     * and returned as 16.4. Any source unit other than METER or FEET returns 0.0, while an
     * unexpected target unit just rounds the input.
     */
    override fun convertDistanceUnit(oldUnit: FlirUnit, newUnit: FlirUnit, value: Double): Double {
        return when(oldUnit){
            METER -> {
                when(newUnit){
                    FEET -> String.format("%.1f", meterToFeet(value)).replace(",",".").toDouble()
                    else -> String.format("%.1f", value).replace(",",".").toDouble()
                }
            }
            FEET -> {
                when(newUnit){
                    METER -> String.format("%.1f", feetToMeter(value)).replace(",",".").toDouble()
                    else -> String.format("%.1f", value).replace(",",".").toDouble()
                }
            }
            else -> String.format("%.1f", 0.0).replace(",",".").toDouble()
        }
    }

    override fun kelvinToFahrenheit(kelvin: Double): Double {
        return Constants.FAHRENHEIT_FRACTION_1 * kelvin - Constants.FAHRENHEIT_KELVIN_CONST
    }

    override fun fahrenheitToKelvin(fahrenheit: Double): Double {
        return Constants.FAHRENHEIT_FRACTION_2 * (fahrenheit + Constants.FAHRENHEIT_KELVIN_CONST)
    }

    override fun kelvinToCelsius(kelvin: Double): Double {
        return kelvin - Constants.CELSIUS_KELVIN_CONSTANT
    }

    override fun celsiusToKelvin(celsius: Double): Double {
        return celsius + Constants.CELSIUS_KELVIN_CONSTANT
    }
    /**
     * Divides by 0.3048, the length of one foot in meters.
     */
    override fun meterToFeet(value: Double): Double {
        return value / 0.3048
    }

    override fun feetToMeter(value: Double): Double {
        return value * 0.3048
    }
    /**
     * Only the Celsius and Fahrenheit type codes are matched. Every other integer maps to KELVIN.
     */
    override fun getUnitFromType(temperatureType: Int):FlirUnit{
        return when(temperatureType){
            CELSIUS.type -> CELSIUS
            FAHRENHEIT.type -> FAHRENHEIT
            else -> KELVIN
        }
    }
}
