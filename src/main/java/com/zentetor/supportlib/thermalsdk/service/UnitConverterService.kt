package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.enums.FlirUnit

/**
 * The Unit Converter converts FlirUnits available within the library
 */
interface UnitConverterService {
	/**
	 * Convert Temperature from old unit to new
	 */
	fun convertTempUnit(oldUnit: FlirUnit, newUnit: FlirUnit, value: Double): Double

	/**
	 * Convert Distance from old unit to new
	 */
	fun convertDistanceUnit(oldUnit: FlirUnit, newUnit: FlirUnit, value: Double): Double

	/**
	 * Convert Celsius to Kelvin
	 */
	fun celsiusToKelvin(celsius: Double): Double

	/**
	 * Convert Fahrenheit to Kelvin
	 */
	fun fahrenheitToKelvin(fahrenheit: Double): Double

	/**
	 * Convert Kelvin to Celsius
	 */
	fun kelvinToCelsius(kelvin: Double): Double

	/**
	 * Convert Kelvin to Fahrenheit
	 */
	fun kelvinToFahrenheit(kelvin: Double): Double

	/**
	 * Convert Meter to Feet
	 */
	fun meterToFeet(value: Double): Double

	/**
	 * Convert Feet to Meter
	 */
	fun feetToMeter(value: Double): Double

	/**
	 * Get the associated Flir unit for a temperature type
	 */
	fun getUnitFromType(temperatureType: Int): FlirUnit

}
