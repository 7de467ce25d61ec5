package com.zentetor.provider

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.GestureDetector
import android.view.View
import android.view.ViewTreeObserver
import com.zentetor.service.RestoreService
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.welrera.sdk.measurements.CircleMeasurement
import com.zentetor.welrera.sdk.measurements.Measurement
import com.zentetor.welrera.sdk.measurements.RectMeasurement
import com.zentetor.welrera.sdk.measurements.SpotMeasurement
import common.debug.DebugLogger
import kotlin.math.min

/**
 * Puts the saved measurements of the connected camera back on the live image once its first frames
 * are drawn, and keeps the measurements shown since. Touches on the preview go to the gesture
 * detector; onTouched is told each touch and onRestored each restore.
 */
@SuppressLint("ClickableViewAccessibility")
class RestoreSettingsHelper(
    val view: GLSurfaceView,
    val context: Context,
    val restoreService: RestoreService,
    val liveView: WelreRaLiveView,
    gestureDetector: GestureDetector,
    private val onTouched: () -> Unit,
    private val onRestored: () -> Unit
) {
    val tag = "RestoreSettingsHelper"

    val measurements = ArrayList<Measurement>()
    val measurementMap = LinkedHashMap<Long, Measurement>()

    /** The size new measurements get, known once the preview is laid out. */
    var measurementOverlay: MeasurementOverlay? = null

    val preDrawCounter = PreDrawCounter()

    private var nextId = 1L

    init {
        view.setOnTouchListener { _, event ->
            onTouched()
            gestureDetector.onTouchEvent(event)
        }
    }

    /** Puts the measurement at the image's centre and returns the id it is listed under. */
    fun addMeasurement(measurement: Measurement): Long {
        val generation = DebugLogger.connectedDevice?.deviceInfo?.generation
        if (generation != null) {
            measurement.setPosition(generation.imageWidth / 2, generation.imageHeight / 2)
        }
        return nextId++
    }

    private fun restoreMeasurements() {
        val restore = restoreService as? RestoreServiceImpl ?: return
        for ((kind, text) in restore.loadMeasurements()) {
            val type = WelreRaMeasurementItemType.valueOf(kind)
            val measurement: Measurement = when (type) {
                WelreRaMeasurementItemType.CIRCLE -> CircleMeasurement.fromString(text)
                WelreRaMeasurementItemType.BOX -> RectMeasurement.fromString(text)
                else -> SpotMeasurement.fromString(text)
            }
            val item = liveView.addMeasurementOfType(type, false)
            item.measurementItemID = nextId++
            measurements.add(measurement)
            measurementMap[item.measurementItemID] = measurement
        }
        onRestored()
    }

    class MeasurementOverlay(val layout: OverlayLayout)

    class OverlayLayout(val measurementSize: Float)

    /**
     * Counts the frames drawn after the preview is laid out (the renderer counts); onFramesDrawn
     * runs once enough are on screen.
     */
    inner class PreDrawCounter : ViewTreeObserver.OnPreDrawListener {
        val view: View get() = this@RestoreSettingsHelper.view
        @Volatile var layoutReady = false
        @Volatile var frameCount = 0
        @Volatile var waiting = true

        override fun onPreDraw(): Boolean {
            if (view.width > 0 && view.height > 0) {
                if (measurementOverlay == null) {
                    val generation = DebugLogger.connectedDevice?.deviceInfo?.generation
                    val side = if (generation != null) min(generation.imageWidth, generation.imageHeight)
                        else min(view.width, view.height)
                    measurementOverlay = MeasurementOverlay(OverlayLayout(side / 4f))
                }
                layoutReady = true
            }
            return true
        }

        fun onFramesDrawn() {
            view.post { restoreMeasurements() }
        }
    }
}
