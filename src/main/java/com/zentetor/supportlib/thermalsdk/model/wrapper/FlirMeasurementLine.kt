/*
 * A thin wrapper over a measurement line that exposes its max, min and average as raw doubles or
 * thermal values. Unlike the box and circle wrappers, it does no state check and switches no
 * calculation on.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.image.ThermalValue
import com.zentetor.thermalsdk.image.measurements.MeasurementLine

class FlirMeasurementLine(private val line: MeasurementLine) {

    fun getMaxValue(): Double {
        return line.maxValue.value
    }

    fun getMaxThermalValue(): ThermalValue {
        return line.maxValue
    }

    fun getMinValue(): Double {
        return line.minValue.value
    }

    fun getMinThermalValue(): ThermalValue {
        return line.minValue
    }

    fun getAvgValue(): Double {
        return line.avgValue.value
    }

    fun getAvgThermalValue(): ThermalValue {
        return line.avgValue
    }

    fun getLine(): MeasurementLine {
        return line
    }
}
