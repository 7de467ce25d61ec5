/*
 * Builds a FlirImageData for the UI from one SDK thermal image. It takes the infrared bitmap, the
 * visual bitmap unless the image is thermal-only, and a flat list of measurement entries. Entries
 * are appended in a fixed order: spots, rectangles, circles, lines, valid external sensor
 * channels, then image parameters. Each entry is an anonymous FlirMeasurementData subclass whose
 * shown text is a getter, so formatting runs on every read, while the SDK values it reads are
 * mostly fetched once when mapping. An invalid thermal value becomes "N/A" with a false validity
 * flag, and an invalid reflected or atmospheric temperature is left out of the list.
 */
package com.zentetor.supportlib.utils

import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.thermalsdk.image.ThermalValueState
import com.zentetor.thermalsdk.meterlink.model.SensorQuantity
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.uilib.component.fui.models.FlirTemperatureValue
import com.zentetor.uilib.component.fui.recycler.model.FlirImageData

/**
 * Holds no state, so the mapping can be called from any caller without setup; every result depends
 * only on the two arguments.
 */
object FlirCloudImageDataMapper {

    /**
     * selectedDistanceUnit only affects the distance parameter: FEET converts to feet, and any
     * other value converts to meters.
     */
    fun mapThermalImageToFlirImageData(
        thermalImage: BaseThermalImage,
        selectedDistanceUnit: FlirDistanceUnit
    ): FlirImageData {
        val thermalBitmap = thermalImage.getIRImage()

        // A thermal-only image gets a null visual bitmap. Otherwise the result of getDCImage is
        // passed through unchanged.
        val colorBitmap = if (thermalImage.isThermalOnly()) {
            null
        } else {
            thermalImage.getDCImage()
        }

        // The list order is the order of the addAll calls below, so moving a block changes where
        // its entries appear in FlirImageData.
        val dataList = mutableListOf<FlirMeasurementData>()

        /* --- Map doodles (spots, rectangles, circles, lines) --- */
        dataList.addAll(thermalImage.getSpotMeasurements().map { it.getSpotThermalValue() }
            .map {
                // The validity flag is taken once, when the spot is mapped, but the getter below
                // reads it.value and it.unit on every access.
                val isValid = it.state != ThermalValueState.INVALID
                object : FlirMeasurementData.FlirTemperatureMeasurementSpot() {
                    override val tempValue: FlirTemperatureValue get() {
                        // One decimal is kept, so 36.57 gives "36.6". String.format uses the
                        // default locale, so the decimal separator can be a comma.
                        val valueString = if (isValid) "%.1f".format(it.value) else "N/A"
                        // The SDK unit is converted on each read and paired with the text, so the
                        // number and its unit stay together even for "N/A".
                        val flirTempUnit = TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(it.unit)
                        return FlirTemperatureValue(isValid, valueString, flirTempUnit)
                    }
                }
            })

        // The max, min and avg values are fetched once per rectangle, outside the getters, so
        // every later read reuses these same objects.
        dataList.addAll(thermalImage.getRectangleMeasurements().map {
            val max = it.getMaxThermalValue()
            val min = it.getMinThermalValue()
            val avg = it.getAvgThermalValue()

            // Each of the three values is checked for INVALID on its own, so a box can show a
            // valid max next to an "N/A" average.
            object : FlirMeasurementData.FlirTemperatureMeasurementBox() {
                override val maxTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        max.state != ThermalValueState.INVALID,
                        if (max.state != ThermalValueState.INVALID) {
                            "%.1f".format(max.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(max.unit)
                    )
                }

                override val minTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        min.state != ThermalValueState.INVALID,
                        if (min.state != ThermalValueState.INVALID) {
                            "%.1f".format(min.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(min.unit)
                    )
                }

                override val avgTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        avg.state != ThermalValueState.INVALID,
                        if (avg.state != ThermalValueState.INVALID) {
                            "%.1f".format(avg.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(avg.unit)
                    )
                }
            }
        })

        // Circles use the same max/min/avg pattern as rectangles, with the same "%.1f" and "N/A"
        // rule. A formatting change has to be made in all three shape blocks to keep them alike.
        dataList.addAll(thermalImage.getCircleMeasurements().map {
            val max = it.getMaxThermalValue()
            val min = it.getMinThermalValue()
            val avg = it.getAvgThermalValue()

            object : FlirMeasurementData.FlirTemperatureMeasurementCircle() {
                override val maxTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        max.state != ThermalValueState.INVALID,
                        if (max.state != ThermalValueState.INVALID) {
                            "%.1f".format(max.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(max.unit)
                    )
                }

                override val minTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        min.state != ThermalValueState.INVALID,
                        if (min.state != ThermalValueState.INVALID) {
                            "%.1f".format(min.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(min.unit)
                    )
                }

                override val avgTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        avg.state != ThermalValueState.INVALID,
                        if (avg.state != ThermalValueState.INVALID) {
                            "%.1f".format(avg.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(avg.unit)
                    )
                }
            }
        })

        // Lines repeat the same three-value mapping a third time. Only the created subclass
        // differs.
        dataList.addAll(thermalImage.getLineMeasurements().map {
            val max = it.getMaxThermalValue()
            val min = it.getMinThermalValue()
            val avg = it.getAvgThermalValue()

            object : FlirMeasurementData.FlirTemperatureMeasurementLine() {
                override val maxTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        max.state != ThermalValueState.INVALID,
                        if (max.state != ThermalValueState.INVALID) {
                            "%.1f".format(max.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(max.unit)
                    )
                }

                override val minTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        min.state != ThermalValueState.INVALID,
                        if (min.state != ThermalValueState.INVALID) {
                            "%.1f".format(min.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(min.unit)
                    )
                }

                override val avgTempValue: FlirTemperatureValue get() {
                    return FlirTemperatureValue(
                        avg.state != ThermalValueState.INVALID,
                        if (avg.state != ThermalValueState.INVALID) {
                            "%.1f".format(avg.value)
                        } else {
                            "N/A"
                        },
                        TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(avg.unit)
                    )
                }
            }
        })

        /* --- Map external sensor values --- */
        dataList.addAll(thermalImage.getExternalSensors().flatMap {
            // Channels whose isValueValid is false are dropped before mapping, so a bad sensor
            // reading adds no entry at all. flatMap joins the channels of all sensors, sensor by
            // sensor.
            it.channels.filter { channel ->
                channel.isValueValid
            }.map { channel ->
                when (channel.quantity) {
                    // The text comes straight from channel.getFormatted() with no unit conversion
                    // here, and only these four quantities produce entries; the nulls from the
                    // else branch are removed by filterNotNull.
                    SensorQuantity.VOLTAGE -> {
                        object : FlirMeasurementData.FlirExternalVoltageMeasurement() {
                            override val value: String get() {
                                return channel.getFormatted()
                            }
                        }
                    }
                    SensorQuantity.CURRENT -> {
                        object : FlirMeasurementData.FlirExternalAmpereMeasurement() {
                            override val value: String get() {
                                return channel.getFormatted()
                            }
                        }
                    }
                    SensorQuantity.RESISTANCE -> {
                        object : FlirMeasurementData.FlirExternalResistanceMeasurement() {
                            override val value: String get() {
                                return channel.getFormatted()
                            }
                        }
                    }
                    SensorQuantity.CAPACITANCE -> {
                        object : FlirMeasurementData.FlirExternalCapacitanceMeasurement() {
                            override val value: String get() {
                                return channel.getFormatted()
                            }
                        }
                    }
                    else -> {
                        // Other sensor quantities are not mapped
                        null
                    }
                }
            }.filterNotNull()
        })

        /* --- Map image parameters --- */
        dataList.addAll(mutableListOf<FlirMeasurementData>().apply {
            // The parameters object is read once and captured by every getter in this block.
            val parameters = thermalImage.getImageParameters()

            // Emissivity is always added, with two decimals: 0.95 gives "0.95".
            add(object : FlirMeasurementData.FlirEmissivityParameter() {
                override val parameterValue: String get() {
                    return "%.2f".format(parameters.objectEmissivity)
                }
            })

            // The reflected temperature is added only if its state is not INVALID at mapping time;
            // the getter does not check the state again.
            if (parameters.objectReflectedTemperature.state != ThermalValueState.INVALID) {
                add(object : FlirMeasurementData.FlirReflectedTemperatureParameter() {
                    override val parameterValue: String get() {
                        val thermalValue = parameters.objectReflectedTemperature
                        val unit = TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(thermalValue.unit)
                        // The value goes into the first placeholder and the unit symbol into the
                        // explicit second one, with no space: 20.04 gives "20.0" directly followed
                        // by the symbol.
                        return "%.1f%2\$s".format(thermalValue.value, unit.symbol)
                    }
                })
            }

            // Humidity has no validity check, so this entry is always present.
            add(object : FlirMeasurementData.FlirRelativeHumidityParameter() {
                override val parameterValue: String get() {
                    // "%%" writes a literal percent sign, so 45.0 gives "45.0%".
                    return "%.1f%%".format(parameters.relativeHumidity)
                }
            })

            // This entry follows the same rule as the reflected temperature: it is added only when
            // valid at mapping time and shown with one decimal and its unit symbol.
            if (parameters.atmosphericTemperature.state != ThermalValueState.INVALID) {
                add(object : FlirMeasurementData.FlirAtmosphericTemperatureParameter() {
                    override val parameterValue: String get() {
                        val thermalValue = parameters.atmosphericTemperature
                        val unit = TemperatureUnitConverter.convertSDKTempUnitToFlirTempUnit(thermalValue.unit)
                        return "%.1f%2\$s".format(thermalValue.value, unit.symbol)
                    }
                })
            }

            // Distance is always added, whatever its value.
            add(object : FlirMeasurementData.FlirDistanceParameter() {
                override val parameterValue: String get() {
                    // The image's distance, in the image's own unit, is converted to the caller's
                    // selectedDistanceUnit, whose symbol is shown: 1 m in feet gives "3.3ft".
                    val distanceUnit = if (selectedDistanceUnit == FlirDistanceUnit.FEET) FlirUnit.FEET else FlirUnit.METER
                    // The source unit is read from the image on each access, and a new converter
                    // is created for each read.
                    val distance = UnitConverterProvider().convertDistanceUnit(thermalImage.getFlirDistanceUnit(), distanceUnit, parameters.objectDistance)
                    // The symbol comes from selectedDistanceUnit, not from the FlirUnit used in
                    // the conversion, so the two must agree for the text to match its number.
                    return "%.1f%2\$s".format(distance, selectedDistanceUnit.symbol)
                }
            })
        })

        // The mutable list is handed to FlirImageData as built. It is not copied here.
        return FlirImageData(thermalBitmap, colorBitmap, dataList)
    }

}
