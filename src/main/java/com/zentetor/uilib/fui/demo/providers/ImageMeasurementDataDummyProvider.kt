/*
 * Supplies fixed thermal measurement sample data: spot, box, circle, line, external and parameter
 * lists, all built once when an instance is constructed. thermalImageMeasurementData exposes the
 * same lists through a FlirThermalImageMeasurementData object whose getters forward to this
 * instance's properties. Each list entry is a separate anonymous subclass made by a private
 * factory, and its getters return string constants, with temperatures in Celsius. Nothing here
 * changes after construction, so one instance can be shared and read repeatedly.
 */
package com.zentetor.uilib.fui.demo.providers

import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirAtmosphericTemperatureParameter
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirDistanceParameter
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirEmissivityParameter
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirExternalAmpereMeasurement
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirExternalMeasurementItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirExternalVoltageMeasurement
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirParameterMeasurementItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirReflectedTemperatureParameter
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirRelativeHumidityParameter
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementBox
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementCircle
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementLine
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementSpot
import com.zentetor.uilib.component.fui.models.FlirTempUnit
import com.zentetor.uilib.component.fui.models.FlirTemperatureValue
import com.zentetor.uilib.component.fui.models.FlirThermalImageMeasurementData

class ImageMeasurementDataDummyProvider {
    /**
     * The getters read the outer lists on each access instead of at construction. This matters
     * because this initializer runs before the list properties below are set; copying the lists
     * here would capture nulls.
     */
    val thermalImageMeasurementData: FlirThermalImageMeasurementData =
        object : FlirThermalImageMeasurementData() {
            override val spotMeasurements: List<FlirTemperatureMeasurementSpot>
        get() {
                return this@ImageMeasurementDataDummyProvider.spotMeasurements
            }

            override val boxMeasurements: List<FlirTemperatureMeasurementBox>
        get() {
                return this@ImageMeasurementDataDummyProvider.boxMeasurements
            }

            override val circleMeasurements: List<FlirTemperatureMeasurementCircle>
        get() {
                return this@ImageMeasurementDataDummyProvider.circleMeasurements
            }

            override val lineMeasurements: List<FlirTemperatureMeasurementLine>
        get() {
                return this@ImageMeasurementDataDummyProvider.lineMeasurements
            }

            override val externalMeasurements: List<FlirExternalMeasurementItem>
        get() {
                return this@ImageMeasurementDataDummyProvider.externalMeasurements
            }

            override val imageParameters: List<FlirParameterMeasurementItem>
        get() {
                return this@ImageMeasurementDataDummyProvider.imageParameters
            }
        }
    /**
     * Three separate instances, each reporting the same 22.0 °C value.
     */
    val spotMeasurements: List<FlirTemperatureMeasurementSpot> = listOf(createSpot(), createSpot(), createSpot())
    /**
     * Box and circle values keep min ≤ avg ≤ max, with avg at the midpoint: (23.2 + 24.0) / 2 =
     * 23.6 and (28.6 + 30.4) / 2 = 29.5.
     */
    val boxMeasurements: List<FlirTemperatureMeasurementBox> = listOf(createBox(), createBox(), createBox())
    val circleMeasurements: List<FlirTemperatureMeasurementCircle> = listOf(createCircle(), createCircle())
    val lineMeasurements: List<FlirTemperatureMeasurementLine> = listOf(createLine(), createLine())
    /**
     * Alternates voltage and current items, four in all, and each call creates a distinct object.
     */
    val externalMeasurements: List<FlirExternalMeasurementItem> = listOf(
        createExternalVoltage(),
        createExternalAmpere(),
        createExternalVoltage(),
        createExternalAmpere()
    )
    /**
     * Five parameters in fixed order. Values are preformatted text: units are part of the string
     * where given ("20°C", "2m"), and "0.96" and "22" carry none.
     */
    val imageParameters: List<FlirParameterMeasurementItem> = listOf(
        object : FlirEmissivityParameter() {
            override val parameterValue: String
        get() {
                return "0.96"
            }
        },
        object : FlirReflectedTemperatureParameter() {
            override val parameterValue: String
        get() {
                return "20°C"
            }
        },
        object : FlirRelativeHumidityParameter() {
            override val parameterValue: String
        get() {
                return "22"
            }
        },
        object : FlirAtmosphericTemperatureParameter() {
            override val parameterValue: String
        get() {
                return "22°C"
            }
        },
        object : FlirDistanceParameter() {
            override val parameterValue: String
        get() {
                return "2m"
            }
        },
    )

    /**
     * Called from property initializers during construction. It reads no instance state, so
     * calling it before later properties are set works.
     */
    private fun createSpot() = object : FlirTemperatureMeasurementSpot() {
        override val tempValue: FlirTemperatureValue
        get() {
            // A new FlirTemperatureValue is built on each read, so repeated reads give separate
            // objects made from the same arguments.
            return FlirTemperatureValue(true, "22.0", FlirTempUnit.CELSIUS)
        }
    }

    private fun createBox() = object : FlirTemperatureMeasurementBox() {
        override val avgTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "23.6", FlirTempUnit.CELSIUS)
        }

        override val maxTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "24.0", FlirTempUnit.CELSIUS)
        }

        override val minTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "23.2", FlirTempUnit.CELSIUS)
        }
    }

    private fun createCircle() = object : FlirTemperatureMeasurementCircle() {
        override val avgTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "29.5", FlirTempUnit.CELSIUS)
        }

        override val maxTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "30.4", FlirTempUnit.CELSIUS)
        }

        override val minTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "28.6", FlirTempUnit.CELSIUS)
        }
    }

    /**
     * The line also keeps min ≤ avg ≤ max, but its average is not the midpoint: (20.1 + 25.0) / 2
     * = 22.55, while avgTempValue reports 22.8.
     */
    private fun createLine() = object : FlirTemperatureMeasurementLine() {
        override val maxTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "25.0", FlirTempUnit.CELSIUS)
        }

        override val avgTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "22.8", FlirTempUnit.CELSIUS)
        }

        override val minTempValue: FlirTemperatureValue
        get() {
            return FlirTemperatureValue(true, "20.1", FlirTempUnit.CELSIUS)
        }
    }

    /**
     * The unit is part of the returned text, and the same constant comes back on every read.
     */
    private fun createExternalVoltage() = object : FlirExternalVoltageMeasurement() {
        override val value: String
        get() {
            return "2V"
        }
    }

    /**
     * Same pattern as the voltage item, with the current in amperes written into the string.
     */
    private fun createExternalAmpere() = object : FlirExternalAmpereMeasurement() {
        override val value: String
        get() {
            return "4A"
        }
    }
}
