/*
 * Adapts a measurement ellipse in the same way the box wrapper adapts a rectangle. It reads max,
 * min and average values, spot markers and the area, and it writes position and calculation
 * switches back into the wrapped ellipse. The stored position is the center, so spot percentages
 * first derive the left and top edges from the center and half the size. setPosition places the
 * center first and then derives one radius from it, so the ellipse is always written with equal
 * radii.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.thermalsdk.image.ThermalValue
import com.zentetor.thermalsdk.image.ThermalValueState
import com.zentetor.thermalsdk.image.measurements.MeasurementEllipse

class  FlirMeasurementCircle(private val circle: MeasurementEllipse) {

    fun hasValidMaxValue(): Boolean {
        return circle.maxValue.state != ThermalValueState.INVALID
    }

    fun getMaxValue(): Double? {
        // Returns null when the max state is INVALID, as in the box wrapper.
        return if (hasValidMaxValue()){
            circle.maxValue.value
        } else {
            null
        }
    }

    fun getMaxThermalValue(): ThermalValue {
        return circle.maxValue
    }

    fun getHotSpotXPosition(): Int {
        return circle.maxMarkerPosition.x
    }

    fun getHotSpotYPosition(): Int {
        return circle.maxMarkerPosition.y
    }

    fun getHotSpotTemperature(): Double {
        return circle.maxValue.value
    }

    fun getHotSpotTempRounded(): Double? {
        // Rounds only when the marker is shown and the max value is valid; otherwise returns null.
        return if (isHotSpotActive()) {
            Constants.roundTemperature(getHotSpotTemperature())
        } else {
            null
        }
    }

    fun getHotSpotXPosPercent(): Float {
        // The left edge is the center minus width / 2 in integer division. For example, center 100
        // and width 41 give an edge of 80, so a marker at x 100 yields 20 / 41, about 0.49.
        return (getHotSpotXPosition().toFloat() - (getCenterX() - this.circle.width / 2)) / this.circle.width
    }

    fun getHotSpotYPosPercent(): Float {
        // Works as for x, using the center y and the height; a zero height gives infinity or NaN.
        return (getHotSpotYPosition().toFloat() - (getCenterY() - this.circle.height / 2)) / this.circle.height
    }

    fun isHotSpotActive(): Boolean {
        return this.circle.maxMarker && hasValidMaxValue()
    }

    fun isHotSpotOutOfRange(): Boolean {
        val maxValue = circle.maxValue
        // A null max value counts as not out of range.
        return if(maxValue != null) {
            maxValue.isOutOfRange()
        } else {
            false
        }
    }

    fun setHotSpotActive(active: Boolean) {
        // Switching calculation and the marker together keeps isHotSpotActive in line with the
        // argument.
        circle.setMaxCalc(active)
        circle.maxMarker = active
    }

    fun hasValidMinValue(): Boolean {
        return circle.minValue.state != ThermalValueState.INVALID
    }

    fun getMinValue(): Double? {
        return if (hasValidMinValue()){
            circle.minValue.value
        } else {
            null
        }
    }

    fun getMinThermalValue(): ThermalValue{
        return circle.minValue
    }

    fun getColdSpotXPosition(): Int {
        return this.circle.minMarkerPosition.x
    }

    fun getColdSpotYPosition(): Int {
        return this.circle.minMarkerPosition.y
    }

    fun getColdSpotTemperature(): Double {
        return this.circle.minValue.value
    }

    fun getColdSpotTempRounded(): Double? {
        // Gives null when the cold spot is inactive, as with the hot spot.
        return if (isColdSpotActive()) {
            Constants.roundTemperature(getColdSpotTemperature())
        } else {
            null
        }
    }

    fun getColdSpotXPosPercent(): Float {
        // Uses the same edge derivation as the hot spot percentage, applied to the min marker.
        return (getColdSpotXPosition().toFloat() - (getCenterX() - this.circle.width / 2)) / this.circle.width
    }

    fun getColdSpotYPosPercent(): Float {
        return (getColdSpotYPosition().toFloat() - (getCenterY() - this.circle.height / 2)) / this.circle.height
    }

    fun isColdSpotActive(): Boolean {
        return circle.minMarker && hasValidMinValue()
    }

    fun isColdSpotOutOfRange(): Boolean {
        val minValue = circle.minValue
        return if(minValue != null) {
            minValue.isOutOfRange()
        } else {
            false
        }
    }

    fun setColdSpotActive(active: Boolean) {
        this.circle.setMinCalc(active)
        this.circle.minMarker = active
    }

    fun hasValidAvgValue(): Boolean {
        return this.circle.avgValue.state != ThermalValueState.INVALID
    }

    fun getAvgThermalValue(): ThermalValue {
        return this.circle.avgValue
    }

    fun getAverageRounded(): Double{
        return Constants.roundTemperature(getAvgValue())
    }

    fun getAvgValue(): Double {
        // Average calculation is enabled at every read. The state is not checked, so the value can
        // come from an INVALID reading.
        this.circle.setAvgCalc(true)
        return this.circle.avgValue.value
    }

    fun getHeight(): Int {
        return this.circle.height
    }

    fun getWidth(): Int {
        return this.circle.width
    }

    fun getCenterX(): Int {
        return circle.position.x
    }

    fun getCenterY(): Int {
        return circle.position.y
    }

    fun setPosition(x: Int, y: Int, radius: Int, imageWidth: Int, imageHeight: Int) {
        val circlePos = FlirPositionHelper.calcPositionForCircle(x, y, radius, imageWidth, imageHeight)
        // The radius is derived from the center already placed, not from the raw x and y, so the
        // two helper calls must stay in this order.
        val calcRadius = FlirPositionHelper.calcRadiusForCircle(circlePos.centerX, circlePos.centerY, radius, imageWidth, imageHeight)
        // Both radii get the same value, so the ellipse stays a circle.
        circle.setEllipse(circlePos.centerX, circlePos.centerY, calcRadius, calcRadius)
    }

    fun getCircle(): MeasurementEllipse {
        return this.circle
    }

    /**
     * Validates the area-value. If it's not valid, no area has been calculated.
     */
    private fun hasValidAreaValue(): Boolean {
        return circle.areaDimensions?.valid ?: false
    }

    /**
     * Area calculation is switched on before the area is checked. The result is rounded
     * to three decimals, so 7.0004 becomes 7.0.
     */
    fun getAreaValue(): Double? {
        circle.setAreaCalc(true)
        return if (hasValidAreaValue()) {
            return Math.round(this.circle.areaDimensions.area * 1000.0) / 1000.0
        } else {
            null
        }
    }
}
