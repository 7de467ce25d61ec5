/*
 * Wraps an SDK MeasurementSpot as a spot-type FlirMeasurement, exposing its temperature, rounded
 * temperature, pixel position and range state, and letting callers move it. The spot can be
 * attached after construction through the chaining withSpot and withId setters. Until a spot is
 * set, the value and position getters throw a NullPointerException, isOutOfRange returns false and
 * setSpotPosition does nothing.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.thermalsdk.image.Point
import com.zentetor.thermalsdk.image.ThermalValue
import com.zentetor.thermalsdk.image.ThermalValueState
import com.zentetor.thermalsdk.image.measurements.MeasurementSpot

class FlirMeasurementSpot(var spot: MeasurementSpot? = null) : FlirMeasurement() {
    var xInitialPercentage: Float = 0F
    var yInitialPercentage: Float = 0F

    override fun getMeasurementType() = MeasurementType.SPOT

    fun withSpot(spot: MeasurementSpot): FlirMeasurementSpot {
        this.spot = spot
        return this
    }

    fun getSpotRoundedValue(): Double {
        return Constants.roundTemperature(getSpotValue())
    }

    fun getSpotThermalValue(): ThermalValue {
        return spot!!.value
    }

    fun getSpotValue(): Double {
        return spot!!.value.value
    }

    fun getXPosition(): Int {
        return spot?.position?.x!!
    }

    fun getYPosition(): Int {
        return spot?.position?.y!!
    }

    /**
     * A missing spot counts as in range, because the safe call then yields null, which is not
     * equal to true.
     */
    fun isOutOfRange(): Boolean {
        return spot?.value?.isOutOfRange() == true
    }

    fun withId(spotId: Long): FlirMeasurementSpot {
        this.setId(spotId)
        return this
    }

    fun setSpotPosition(spotXPosition: Int, spotYPosition: Int) {
        spot?.moveTo(Point(spotXPosition, spotYPosition))
    }

}

// Any state other than OK means the value is not a valid in-range reading
fun ThermalValue.isOutOfRange(): Boolean {
    return state != ThermalValueState.OK
}
