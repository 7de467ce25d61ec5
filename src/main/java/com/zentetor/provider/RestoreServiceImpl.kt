package com.zentetor.provider

import com.zentetor.service.RestoreService
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelectedRange
import com.zentetor.welrera.sdk.measurements.CircleMeasurement
import com.zentetor.welrera.sdk.measurements.Measurement
import com.zentetor.welrera.sdk.measurements.RectMeasurement
import common.debug.DebugLogger

/**
 * The live view's settings, each under a key of the connected camera's serial number; without a
 * camera nothing is kept and the defaults apply.
 */
class RestoreServiceImpl(val storage: SharedPreferencesStorage) : RestoreService {

    val imageModeKey = "imageMode"
    val paletteKey = "palette"
    val msxAlignmentKey = "msxAlignment"
    val tempRangeKey = "tempRange"
    val spanLevelKey = "spanLevelVisible"
    val measurementsKey = "measurements"

    val defaultImageMode = WelreRaImageModeActiveButton.MSX
    val defaultMsxAlignment = 1f
    val defaultTempRange = WelreRaTempRangeSelectedRange.LOW_GAIN

    /** "<serial>.<key>" for the connected camera, or null without one. */
    fun deviceKey(key: String): String? =
        DebugLogger.connectedDevice?.deviceInfo?.SERIAL?.let { "$it.$key" }

    override fun saveImageMode(mode: WelreRaImageModeActiveButton) {
        deviceKey(imageModeKey)?.let { storage.putValue(it, mode.type) }
    }

    override fun saveTempRange(range: WelreRaTempRangeSelectedRange) {
        deviceKey(tempRangeKey)?.let { storage.putValue(it, range.type) }
    }

    override fun saveSpanLevelVisible(visible: Boolean) {
        deviceKey(spanLevelKey)?.let { storage.putValue(it, visible) }
    }

    override fun isSpanLevelVisible(): Boolean =
        deviceKey(spanLevelKey)?.let { storage.getValue(it, null, false) } ?: false

    override fun getActivePalette(): Int =
        deviceKey(paletteKey)?.let { storage.getValue(it, null, 0) } ?: 0

    /** One line a measurement: its kind, then the SDK's text of it. */
    override fun saveMeasurements(measurements: Map<Long, Measurement>) {
        val key = deviceKey(measurementsKey) ?: return
        storage.putValue(key, measurements.values.joinToString("\n") { "${kind(it)}|$it" })
    }

    /** The saved measurements as (kind, SDK text) pairs, kind being SPOT, CIRCLE or BOX. */
    fun loadMeasurements(): List<Pair<String, String>> {
        val key = deviceKey(measurementsKey) ?: return emptyList()
        val saved = storage.getValue(key, null, "") ?: ""
        return saved.lines().filter { it.contains('|') }
            .map { it.substringBefore('|') to it.substringAfter('|') }
    }

    private fun kind(measurement: Measurement) = when (measurement) {
        is CircleMeasurement -> "CIRCLE"
        is RectMeasurement -> "BOX"
        else -> "SPOT"
    }
}
