package com.zentetor.uilib.component.fui.models

import com.zentetor.uilib.R

/**
 * Class hierarchy representing different types of measurement data
 *
 * This base class and its extensions handle various measurement types including:
 * - External measurements (voltage, current, resistance, capacitance)
 * - Image parameters (emissivity, humidity, temperatures, distance)
 * - Temperature measurements (spot, box, circle, line)
 *
 * Usage:
 * ```
 * when (measurement) {
 *     is FlirTemperatureMeasurementSpot -> handleSpotMeasurement()
 *     is FlirDistanceParameter -> handleDistanceMeasurement()
 *     // other cases...
 * }
 * ```
 */
sealed class FlirMeasurementData {
    /**
     * Base class for external measurement items
     *
     * @property labelResourceId Resource ID for the measurement label
     * @property value The measurement value as a string
     */
    abstract class FlirExternalMeasurementItem : FlirMeasurementData() {
        /**
         * FlirMeasurementData is sealed, so a when over it is exhaustive with four branches: this
         * class, FlirParameterMeasurementItem, FlirTemperatureMeasurementItem and
         * FlirTemperatureMeasurementComplexItem.
         */
        abstract val labelResourceId: Int
        /**
         * Holds display text as given; nothing here parses it, checks it or attaches a unit.
         */
        abstract val value: String
    }

    /**
     * Represents a resistance measurement from external tools
     *
     * The label is automatically set to R.string.fui_resistance.
     */
    abstract class FlirExternalResistanceMeasurement : FlirExternalMeasurementItem() {
        /**
         * This override stays open, so a concrete subclass can still replace the label; the same
         * holds for every label getter below.
         */
        override val labelResourceId: Int
            get() = R.string.fui_resistance
    }

    /**
     * Represents a capacitance measurement from external tools
     *
     * The label is automatically set to R.string.fui_capacitance.
     */
    abstract class FlirExternalCapacitanceMeasurement : FlirExternalMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_capacitance
    }

    /**
     * Represents an electric potential measurement from external tools
     *
     * The label is automatically set to R.string.fui_voltage.
     */
    abstract class FlirExternalVoltageMeasurement : FlirExternalMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_voltage
    }

    /**
     * Represents an electric current measurement from external tools
     *
     * The label is automatically set to R.string.fui_ampere.
     */
    abstract class FlirExternalAmpereMeasurement : FlirExternalMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_ampere
    }

    /**
     * Base class for image parameter measurement items
     *
     * @property labelResourceId Resource ID for the parameter label
     * @property parameterValue The parameter value as a string
     */
    abstract class FlirParameterMeasurementItem : FlirMeasurementData() {
        /**
         * Same label property as the external items but a separate hierarchy, so code handling
         * both needs two branches.
         */
        abstract val labelResourceId: Int
        /**
         * Unlike the temperature items, no unit or validity flag travels with this string.
         */
        abstract val parameterValue: String
    }

    /**
     * Represents the emissivity measurement parameter
     *
     * The label is automatically set to R.string.fui_emissivity.
     */
    abstract class FlirEmissivityParameter : FlirParameterMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_emissivity
    }

    /**
     * Represents atmospheric temperature measurement parameter
     *
     * The label is automatically set to R.string.fui_atmospheric_temperature.
     */
    abstract class FlirAtmosphericTemperatureParameter : FlirParameterMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_atmospheric_temperature
    }

    /**
     * Represents reflected temperature measurement parameter
     *
     * The label is automatically set to R.string.fui_reflected_temperature.
     */
    abstract class FlirReflectedTemperatureParameter : FlirParameterMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_reflected_temperature
    }

    /**
     * Represents relative humidity measurement parameter
     *
     * The label is automatically set to R.string.fui_relative_humidity.
     */
    abstract class FlirRelativeHumidityParameter : FlirParameterMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_relative_humidity
    }

    /**
     * Represents the distance measurement parameter
     *
     * The label is automatically set to R.string.fui_distance.
     */
    abstract class FlirDistanceParameter : FlirParameterMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_distance
    }

    /**
     * Base class for temperature measurement items
     *
     * @property labelResourceId Resource ID for the measurement label
     * @property tempValue FlirTemperatureValue object
     */
    abstract class FlirTemperatureMeasurementItem : FlirMeasurementData() {
        abstract val labelResourceId: Int
        /**
         * Validity and unit come with the value; callers decide how an invalid value is shown.
         */
        abstract val tempValue: FlirTemperatureValue
    }

    /**
     * Represents a spot temperature measurement
     *
     * The label is automatically set to R.string.fui_measurements_details_item_spot_header.
     */
    abstract class FlirTemperatureMeasurementSpot : FlirTemperatureMeasurementItem() {
        override val labelResourceId: Int
            get() = R.string.fui_measurements_details_item_spot_header
    }

    /**
     * Base class for complex temperature measurements (box, circle, line)
     *
     * @property labelResourceId Resource ID for the measurement label
     * @property maxTempValue maximum temperature value
     * @property avgTempValue average temperature value
     * @property minTempValue minimum temperature value
     */
    abstract class FlirTemperatureMeasurementComplexItem : FlirMeasurementData() {
        /**
         * Not a subclass of FlirTemperatureMeasurementItem, so checks with is
         * FlirTemperatureMeasurementItem never match box, circle or line measurements.
         */
        abstract val labelResourceId: Int
        /**
         * Each of the three values carries its own unit and validity flag. Nothing here keeps the
         * units equal or enforces max >= avg >= min.
         */
        abstract val maxTempValue: FlirTemperatureValue
        abstract val avgTempValue: FlirTemperatureValue
        abstract val minTempValue: FlirTemperatureValue
    }

    /**
     * Represents a box temperature measurement
     *
     * The label is automatically set to R.string.fui_measurements_details_item_box_header.
     */
    abstract class FlirTemperatureMeasurementBox : FlirTemperatureMeasurementComplexItem() {
        override val labelResourceId: Int
            get() = R.string.fui_measurements_details_item_box_header
    }

    /**
     * Represents a circle temperature measurement
     *
     * The label is automatically set to R.string.fui_measurements_details_item_circle_header.
     */
    abstract class FlirTemperatureMeasurementCircle : FlirTemperatureMeasurementComplexItem() {
        override val labelResourceId: Int
            get() = R.string.fui_measurements_details_item_circle_header
    }

    /**
     * Represents a line temperature measurement
     *
     * The label is automatically set to R.string.fui_measurements_details_item_line_header.
     */
    abstract class FlirTemperatureMeasurementLine : FlirTemperatureMeasurementComplexItem() {
        override val labelResourceId: Int
            get() = R.string.fui_measurements_details_item_line_header
    }
}
