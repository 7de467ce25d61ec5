/*
 * Adapts a measurement rectangle for callers. It reads max, min and average values, hot and cold
 * spot markers with their positions, and the area, and it writes position and calculation switches
 * back into the same rectangle. The max and min getters return null when the value's state is
 * INVALID. The average getter switches average calculation on before reading. Spot percentages are
 * measured from the box's top-left corner. All state lives in the wrapped rectangle, which
 * getRectangle hands out as is.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.thermalsdk.image.Rectangle
import com.zentetor.thermalsdk.image.ThermalValue
import com.zentetor.thermalsdk.image.ThermalValueState
import com.zentetor.thermalsdk.image.measurements.MeasurementRectangle

class  FlirMeasurementBox(private val rectangle: MeasurementRectangle) {

    // MAX
    fun hasValidMaxValue(): Boolean {
        return rectangle.maxValue.state != ThermalValueState.INVALID
    }

    fun getMaxValue(): Double? {
        // Returns null rather than a raw number when the state is INVALID, so callers can tell a
        // missing reading from a real one.
        return if (hasValidMaxValue()){
            rectangle.maxValue.value
        } else {
            null
        }
    }

    fun getMaxThermalValue(): ThermalValue {
        return rectangle.maxValue
    }

    fun getHotSpotXPosition(): Int {
        return rectangle.maxMarkerPosition.x
    }

    fun getHotSpotYPosition(): Int {
        return rectangle.maxMarkerPosition.y
    }

    fun getHotSpotTemperature(): Double {
        // Reads the raw value with no state check; getHotSpotTempRounded guards it through
        // isHotSpotActive.
        return rectangle.maxValue.value
    }

    fun getHotSpotTempRounded(): Double? {
        // Rounds only when both the marker flag is set and the max value is valid; otherwise
        // returns null.
        return if (isHotSpotActive()) {
            Constants.roundTemperature(getHotSpotTemperature())
        } else {
            null
        }
    }

    fun getHotSpotXPosPercent(): Float {
        // Divides the hot spot's offset from the left edge by the width. For example, left x 100,
        // width 50 and marker x 125 give 0.5. A zero width gives infinity or NaN under float
        // division.
        return (getHotSpotXPosition().toFloat() - getTopLeftX()) / this.rectangle.width
    }

    fun getHotSpotYPosPercent(): Float {
        return (getHotSpotYPosition().toFloat() - getTopLeftY()) / this.rectangle.height
    }

    fun isHotSpotActive(): Boolean {
        return this.rectangle.maxMarker && hasValidMaxValue()
    }

    fun isHotSpotOutOfRange(): Boolean {
        val maxValue = this.rectangle.maxValue
        // A null max value counts as not out of range.
        return if(maxValue != null) {
            maxValue.isOutOfRange()
        } else {
            false
        }
    }

    fun setHotSpotActive(active: Boolean) {
        // Turns calculation and the marker on or off together, so isHotSpotActive follows the
        // argument once the value is valid.
        this.rectangle.setMaxCalc(active)
        this.rectangle.maxMarker = active
    }

    // MIN
    fun hasValidMinValue(): Boolean {
        return this.rectangle.minValue.state != ThermalValueState.INVALID
    }

    fun getMinValue(): Double? {
        return if (hasValidMinValue()){
            this.rectangle.minValue.value
        } else {
            null
        }
    }

    fun getMinThermalValue(): ThermalValue{
        return this.rectangle.minValue
    }

    fun getColdSpotXPosition(): Int {
        return this.rectangle.minMarkerPosition.x
    }

    fun getColdSpotYPosition(): Int {
        return this.rectangle.minMarkerPosition.y
    }

    fun getColdSpotTemperature(): Double {
        return this.rectangle.minValue.value
    }

    fun getColdSpotTempRounded(): Double? {
        // Mirrors the hot spot rounding for the min value, and gives null when the cold spot is
        // inactive.
        return if (isColdSpotActive()) {
            Constants.roundTemperature(getColdSpotTemperature())
        } else {
            null
        }
    }

    fun getColdSpotXPosPercent(): Float {
        // Uses the same formula as the hot spot percentage, applied to the min marker position.
        return (getColdSpotXPosition().toFloat() - getTopLeftX()) / this.rectangle.width
    }

    fun getColdSpotYPosPercent(): Float {
        return (getColdSpotYPosition().toFloat() - getTopLeftY()) / this.rectangle.height
    }

    fun isColdSpotActive(): Boolean {
        return this.rectangle.minMarker && hasValidMinValue()
    }

    fun isColdSpotOutOfRange(): Boolean {
        val minValue = this.rectangle.minValue
        return if(minValue != null) {
            minValue.isOutOfRange()
        } else {
            false
        }
    }

    fun setColdSpotActive(active: Boolean) {
        this.rectangle.setMinCalc(active)
        this.rectangle.minMarker = active
    }

    // AVG
    fun hasValidAvgValue(): Boolean {
        return this.rectangle.avgValue.state != ThermalValueState.INVALID
    }

    fun getAvgValue(): Double {
        // Average calculation is switched on at every read. The state is not checked here, so
        // hasValidAvgValue is the caller's test.
        this.rectangle.setAvgCalc(true)
        return this.rectangle.avgValue.value
    }

    fun getAverageRounded(): Double{
        return Constants.roundTemperature(getAvgValue())
    }

    fun getAvgThermalValue(): ThermalValue {
        return this.rectangle.avgValue
    }

    // Position
    fun getHeight(): Int {
        return this.rectangle.height
    }

    fun getWidth(): Int {
        return this.rectangle.width
    }

    fun getTopLeftX(): Int {
        return this.rectangle.rectangle.x
    }

    fun getTopLeftY(): Int {
        return this.rectangle.rectangle.y
    }

    fun setPosition(x: Int, y: Int, width: Int, height: Int, imageWidth: Int, imageHeight: Int) {
        // The helper derives the box from the request and the image size. The resulting rectangle
        // replaces the current one in the wrapped measurement.
        val position = FlirPositionHelper.calcPositionForBox(x, y, width, height, imageWidth, imageHeight)
        val rect = Rectangle(position.leftX, position.topY, position.width, position.height)
        this.rectangle.setRectangle(rect)
    }

    fun getRectangle(): MeasurementRectangle {
        return this.rectangle
    }

    // Misc
    /**
     * Validates the areaValue. If it's not valid, no area has been calculated.
     */
    private fun hasValidAreaValue(): Boolean {
        return rectangle.areaDimensions?.valid ?: false
    }

    /**
     * Area calculation is switched on before the area is checked. The result is rounded
     * to three decimals, so 12.34567 becomes 12.346.
     */
    fun getAreaValue(): Double? {
        rectangle.setAreaCalc(true)
        return if (hasValidAreaValue()) {
            return Math.round(this.rectangle.areaDimensions.area * 1000.0) / 1000.0
        } else {
            null
        }
    }
}
