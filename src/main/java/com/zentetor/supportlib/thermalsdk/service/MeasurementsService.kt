/*
 * Declares how measurement overlays (circles, boxes, hot, cold and plain spots) are added,
 * changed, drawn and removed over a thermal image, each keyed by a Long id. Positions and sizes
 * are given as percentages that default to null, and many calls report completion through an
 * onDone callback that receives the id. Touch input is attached with registerTouchView and
 * detached with unregisterTouchView.
 */
package com.zentetor.supportlib.thermalsdk.service

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.uilib.component.measurements.SpotMeasurementView
import com.zentetor.uilib.helper.MeasurementParams

interface MeasurementsService {

    /**
     * onDrag has an empty default body, so implementers need only supply onDragSpotFinished, which
     * gives the end position in percent.
     */
    interface OnDragSpotListener {
        fun onDrag(spotMeasurementId: Long) {}
        fun onDragSpotFinished(spotMeasurementId: Long, xPosPercent: Float, yPosPercent: Float)
    }

    fun setLayoutRotation(layoutRotation: Float, manualRotationAngle: Int)

    fun clearMeasurements()

    fun updateMeasurement(
        baseThermalImage: BaseThermalImage,
        measurementId: Long,
        showMax: Boolean,
        showMin: Boolean
    )

    /**
     * receiveHotnColdSpotsCallback defaults to false and measurementId to null, and onDone
     * receives a measurement id.
     */
    fun drawActiveMeasurements(
        baseThermalImage: BaseThermalImage,
        receiveHotnColdSpotsCallback: Boolean = false,
        measurementId: Long? = null,
        onDone: (id: Long) -> Unit
    )

    fun getCircleMeasurementIndex(measurementItemID: Long): Int

    fun getBoxMeasurementIndex(measurementItemID: Long): Int

    /**
     * thermalImage may be null, while removeCircle and both spot flags have no defaults.
     */
    fun changeCircleMeasurement(
        measurementItemID: Long,
        thermalImage: BaseThermalImage?,
        removeCircle: Boolean,
        showHotSpot: Boolean,
        showColdSpot: Boolean
    )

    /**
     * Takes the same parameters as changeCircleMeasurement, plus f1Box, which defaults to false.
     */
    fun changeBoxMeasurement(
        measurementItemID: Long,
        thermalImage: BaseThermalImage?,
        removeBox: Boolean,
        showHotSpot: Boolean,
        showColdSpot: Boolean,
        f1Box: Boolean = false
    )

    /**
     * faded defaults to false here and in drawRectangles.
     */
    fun drawCircles(
        baseThermalImage: BaseThermalImage,
        faded: Boolean = false
    )

    fun drawRectangles(
        baseThermalImage: BaseThermalImage,
        faded: Boolean = false
    )

    fun addCircle(
        measurementItemID: Long,
        baseThermalImage: BaseThermalImage,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener,
        centerXPercent: Float? = null,
        centerYPercent: Float? = null,
        widthPercent: Float? = null,
        onDone: (id: Long) -> Unit = {}
    )

    /**
     * Unlike addCircle, the image may be null, and position and size are given as x, y, width and
     * height percentages.
     */
    fun addBox(
        boxMeasurementId: Long,
        baseThermalImage: BaseThermalImage?,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener,
        xPosPercent: Float? = null,
        yPosPercent: Float? = null,
        widthPercent: Float? = null,
        heightPercent: Float? = null,
        onDone: (id: Long) -> Unit = {}
    )

    fun addHotSpot(
        measurementItemID: Long,
        thermalImage: BaseThermalImage? = null,
        dragSpotListener: OnDragSpotListener? = null
    )

    fun addColdSpot(
        measurementItemID: Long,
        thermalImage: BaseThermalImage? = null,
        dragSpotListener: OnDragSpotListener? = null
    )

    /**
     * draggable has no default and must be passed, while the image, position percentages and
     * listener default to null.
     */
    fun addSpotMeasurement(
        spotMeasurementId: Long,
        draggable: Boolean,
        baseThermalImage: BaseThermalImage? = null,
        xPosPercent: Float? = null,
        yPosPercent: Float? = null,
        dragSpotListener: OnDragSpotListener? = null,
        onDone: (id: Long) -> Unit = {}
    )

    /**
     * The result is nullable, unlike getSelectedMeasurementParams, which is declared non-null.
     */
    fun getMeasurementParams(measurementItemID: Long): MeasurementParams?

    fun getSelectedMeasurementParams(): MeasurementParams

    fun removeSpotMeasurement(measurementId: Long, baseThermalImage: BaseThermalImage? = null)

    fun drawOverlay(
        context: Context,
        baseThermalImage: BaseThermalImage,
        overlay: ViewGroup,
        overlayBitmapListener: (Bitmap) -> Unit = {}
    )

    fun reinitialize()

    fun refreshInactiveOverlays()

    fun registerTouchView(context: Context,touchView: ViewGroup)

    fun unregisterTouchView()

    fun onDragMeasurementFinished(measurementId: Long)

    fun onMeasurementAdded(measurementItemID: Long)

    /**
     * Has an empty default body, so implementations need not override it.
     */
    fun unselectAll(){}

    fun setOnUnSelectListener(listener: (() -> Unit)?)
}
