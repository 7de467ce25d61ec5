/*
 * Mutable state for one spot, box or circle: its title, number, id, type, selection, readings and
 * units, and which readings are toggled on. The max and min toggles read false while their reading
 * is null, and the markers toggle reads false unless max or min exists. The stored choice shows
 * again once a value arrives.
 */
package com.zentetor.uilib.helper

import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit

class MeasurementParams {
    var title: String? = null
    var measurementType: WelreRaMeasurementItemType? = null
    var isSelected = true
    var index = 0
    var averageToggleValue: Boolean = false
    var maxToggleValue: Boolean = true
        get() = if (maxValue != null) field else false
    var minToggleValue: Boolean = true
        get() = if (minValue != null) field else false
    var markersToggleValue: Boolean = true
        get() = if (minValue != null || maxValue != null) field else false
    var areaToggleValue: Boolean = false
    var measurementId: Long? = null
    var maxValue: Double? = null
    var minValue: Double? = null
    var tempValue: Double? = null
    var averageValue: Double? = null
    var areaValue: Double? = null
    var temperatureUnitSymbol: String? = null
    var distanceUnit: FlirDistanceUnit? = null
}
