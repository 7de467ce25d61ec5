/*
 * Bundles irImage and dcImage, one mixed list of measurements and optional location details as a
 * FlirThermalImageMeasurementData. Each overridden list property filters measurementData down to
 * one subtype, so callers pass a single list and read it back by kind. The getters keep no cache:
 * every access walks the whole list again and returns a fresh list in the original order, empty
 * when nothing matches.
 */
package com.zentetor.uilib.component.fui.recycler.model

import android.graphics.Bitmap
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirExternalMeasurementItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirParameterMeasurementItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementBox
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementCircle
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementLine
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementSpot
import com.zentetor.uilib.component.fui.models.FlirThermalImageMeasurementData

/**
 * As a data class, equals, hashCode and copy() use all four constructor values; each has a
 * default, so FlirImageData() is an empty record.
 */
data class FlirImageData(
    val irImage: Bitmap? = null,
    val dcImage: Bitmap? = null,
    val measurementData: List<FlirMeasurementData> = listOf(),
    val imageLocationDetails: ImageLocationDetails? = null
) : FlirThermalImageMeasurementData() {
    override val spotMeasurements: List<FlirTemperatureMeasurementSpot>
        get() {
        val measurements = mutableListOf<FlirTemperatureMeasurementSpot>()
        // For example, a list of [spot, box, spot] yields both spots here and the box only in
        // boxMeasurements.
        measurementData.forEach {
            // This is a type check, not an equality test: an item is kept if it is an instance of
            // the spot class or any subclass of it.
            if (it is FlirTemperatureMeasurementSpot) {
                measurements.add(it)
            }
        }
        return measurements
    }

    override val circleMeasurements: List<FlirTemperatureMeasurementCircle>
        get() {
        val measurements = mutableListOf<FlirTemperatureMeasurementCircle>()
        measurementData.forEach {
            if (it is FlirTemperatureMeasurementCircle) {
                measurements.add(it)
            }
        }
        return measurements
    }

    override val boxMeasurements: List<FlirTemperatureMeasurementBox>
        get() {
        val measurements = mutableListOf<FlirTemperatureMeasurementBox>()
        measurementData.forEach {
            if (it is FlirTemperatureMeasurementBox) {
                measurements.add(it)
            }
        }
        return measurements
    }

    override val lineMeasurements: List<FlirTemperatureMeasurementLine>
        get() {
        val measurements = mutableListOf<FlirTemperatureMeasurementLine>()
        measurementData.forEach {
            if (it is FlirTemperatureMeasurementLine) {
                measurements.add(it)
            }
        }
        return measurements
    }

    override val externalMeasurements: List<FlirExternalMeasurementItem>
        get() {
        val measurements = mutableListOf<FlirExternalMeasurementItem>()
        measurementData.forEach {
            if (it is FlirExternalMeasurementItem) {
                measurements.add(it)
            }
        }
        return measurements
    }

    override val imageParameters: List<FlirParameterMeasurementItem>
        get() {
        val measurements = mutableListOf<FlirParameterMeasurementItem>()
        // Parameter items travel in the same list as the temperature measurements and are split
        // out only here.
        measurementData.forEach {
            if (it is FlirParameterMeasurementItem) {
                measurements.add(it)
            }
        }
        return measurements
    }
}
