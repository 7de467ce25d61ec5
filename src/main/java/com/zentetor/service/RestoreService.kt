package com.zentetor.service

import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelectedRange
import com.zentetor.welrera.sdk.measurements.Measurement

/**
 * The live view's settings, kept per camera, restored when the camera comes back.
 */
interface RestoreService {
    fun saveImageMode(mode: WelreRaImageModeActiveButton)
    fun saveTempRange(range: WelreRaTempRangeSelectedRange)
    fun saveSpanLevelVisible(visible: Boolean)
    fun isSpanLevelVisible(): Boolean
    fun getActivePalette(): Int
    fun saveMeasurements(measurements: Map<Long, Measurement>)
}
