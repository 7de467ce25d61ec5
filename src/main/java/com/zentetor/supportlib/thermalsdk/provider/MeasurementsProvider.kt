/*
 * Keeps spot, box and circle measurements in step across three holders. MeasurementCollection
 * keeps ordered id lists, and each id's position in its list is used as the index of the matching
 * measurement on BaseThermalImage. DrawMeasurementsInteractor holds each id's on-screen position
 * as fractions of the image, its MeasurementParams and its views. The add methods register an id
 * in the collection and the interactor, and some also add the measurement to the image.
 * drawActiveMeasurements, run per image, turns the stored fractions into pixel positions, copies
 * temperatures back into MeasurementParams and draws the results. The change and remove methods
 * remove by index, so inserts and removals must keep the id lists and the image lists in the same
 * order.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting

import com.zentetor.supportlib.thermalsdk.helpers.DistanceUnitConverter
import com.zentetor.supportlib.thermalsdk.model.MeasurementCollection
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementBox
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementCircle
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementSpot
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.uilib.component.measurements.SpotMeasurementView.DragMeasurementListener
import com.zentetor.uilib.helper.DrawMeasurementsInteractor
import com.zentetor.uilib.helper.MeasurementParams

import kotlin.math.ceil



const val QUARTER = 0.25f

/**
 * A [MeasurementsService] that manages measurements for a given session
 */
class MeasurementsProvider(var context: Context) : MeasurementsService, DragMeasurementListener {

    /**
     * Created in init with the app package name and an unselect callback; the callback reads
     * onUnSelectListener each time it runs, so a listener set later still takes effect.
     */
    private val interactor: DrawMeasurementsInteractor
    /**
     * Receives the drag events forwarded by onDragMeasurement and onDragMeasurementFinished;
     * reinitialize clears it and clearMeasurements keeps it.
     */
    private var dragSpotListener: MeasurementsService.OnDragSpotListener? = null
    private var onUnSelectListener: (()->Unit)? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var measurementCollection = MeasurementCollection()

    init {
        interactor = DrawMeasurementsInteractor(
                context.applicationContext.packageName,
                { onUnSelectListener?.invoke() }
        )
    }

    /**
     * [Spot Measurement]
     */

    override fun addSpotMeasurement(measurementItemID: Long, isSelected: Boolean, baseThermalImage: BaseThermalImage?, xPosPercent: Float?, yPosPercent: Float?, dragSpotListener: MeasurementsService.OnDragSpotListener?, onDone: (Long) -> Unit) {
        // Replaced even when the argument is null, unlike addColdSpot and addHotSpot, which keep
        // the old listener on null.
        this.dragSpotListener = dragSpotListener
        // A spot restored again (the live view came back) keeps its one place in the list, and the
        // live image, carried from frame to frame, already holds its spot.
        if (!measurementCollection.spotMeasurementsIds.contains(measurementItemID)) {
            // The new image spot starts at (0, 0); handleSpot later moves it to the interactor's
            // stored fractions.
            baseThermalImage?.addSpotMeasurement(0, 0)
            measurementCollection.spotMeasurementsIds.add(measurementItemID)
        }
        // Posted to the main looper so that view creation runs on the main thread whatever thread
        // calls this.
        Handler(Looper.getMainLooper()).post {
            interactor.addSpotMeasurement(measurementItemID, isSelected, xPosPercent, yPosPercent, this, onDone)
        }
    }

    /**
     * Turns the stored fractions into pixels, e.g. 0.5 of a 320-wide image gives x 160. A result
     * outside [0, width) or [0, height) leaves the spot where it was, e.g. 1.0 × 320 = 320 fails
     * the < 320 check.
     */
    private fun handleSpot(spot: FlirMeasurementSpot, image: BaseThermalImage, measurementId: Long) {
        //Update location according to xPercent & yPercent
        val spotX = interactor.getSpotXPercent(measurementId) * image.getWidth()
        val spotY = interactor.getSpotYPercent(measurementId) * image.getHeight()
        if (spotX.toInt() >= 0 && spotX.toInt() < image.getWidth() && spotY.toInt() >= 0 && spotY.toInt() < image.getHeight()) {
            spot.setSpotPosition(spotX.toInt(), spotY.toInt())
        }
        // The text and the out-of-range flag are read now and captured in the posted lambda, so
        // the drawing shows this frame's values.
        val tempVal = "${spot.getSpotRoundedValue()}${image.getTemperatureUnitSymbol()}"
        val outOfRange = spot.isOutOfRange()
        Handler(Looper.getMainLooper()).post {
            interactor.drawSpotTemperature(measurementId, tempVal, outOfRange)
        }
        //Temp value
        interactor.getMeasurementParams(measurementId)?.tempValue = spot.getSpotRoundedValue()
        interactor.getMeasurementParams(measurementId)?.temperatureUnitSymbol = image.getTemperatureUnitSymbol()
    }

    /**
     * The image spot is removed only when the image and the collection hold the same number of
     * spots, because only then does the id's list position match the image index. The collection
     * and interactor entries are removed either way.
     */
    override fun removeSpotMeasurement(measurementId: Long, baseThermalImage: BaseThermalImage?) {
        baseThermalImage?.let {
            if (it.getSpotMeasurements()?.size == measurementCollection.spotMeasurementsIds.size) {
                // indexOf must run before the collection removal below; afterwards the id is gone
                // and indexOf would return -1.
                baseThermalImage.removeSpotMeasurement(measurementCollection.spotMeasurementsIds.indexOf(measurementId))
            }
        }
        measurementCollection.removeSpotMeasurement(measurementId)
        interactor.removeSpotMeasurement(measurementId)
    }




    /**
     * [Area Measurement]
     */
    override fun addBox(boxMeasurementId: Long, baseThermalImage: BaseThermalImage?, dragMeasurementListener: DragMeasurementListener,
                        xPosPercent: Float?, yPosPercent: Float?, widthPercent: Float?, heightPercent: Float?, onDone: (Long) -> Unit) {
        // With no position given, a default box is made, using the interactor's initial fraction
        // for x, y, width and height alike, e.g. 0.25 on a 320×240 image gives a rectangle at (80,
        // 60) sized 80×60. The image must be non-null on this path.
        if (xPosPercent == null) {
            val boxPercent = interactor.getInitialBoxPercent()
            baseThermalImage!!.addRectangleMeasurement((boxPercent * baseThermalImage.getWidth()).toInt(), (boxPercent * baseThermalImage.getHeight()).toInt(),
                    (boxPercent * baseThermalImage.getWidth()).toInt(), (boxPercent * baseThermalImage.getHeight()).toInt())
            measurementCollection.boxMeasurementsIds.add(boxMeasurementId)
            interactor.addBoxMeasurement(boxMeasurementId, boxPercent, boxPercent, boxPercent, boxPercent, dragMeasurementListener, onDone)
            onMeasurementAdded(boxMeasurementId)
        } else {
            //Box added with a given position and size
            measurementCollection.boxMeasurementsIds.add(boxMeasurementId)
            // When xPosPercent is given, the other three values must be non-null. No image
            // rectangle is added here: drawActiveMeasurements appends a full-image one if the
            // index is missing, and handleBox then moves it to these fractions.
            interactor.addBoxMeasurement(boxMeasurementId, xPosPercent, yPosPercent!!, widthPercent!!, heightPercent!!, dragMeasurementListener, onDone)
        }
    }

    /**
     * A width fraction above 0 means the interactor holds a stored geometry. x and y are
     * truncated, but width and height are rounded up, so a tiny fraction still gives one pixel,
     * e.g. 0.001 × 320 = 0.32 → 1.
     */
    private fun handleBox(box: FlirMeasurementBox, image: BaseThermalImage, measurementId: Long, dragMeasurementListener: DragMeasurementListener?, onDone: () -> Unit) {
        //Update location according to xPercent & yPercent
        val rectWidth = interactor.getBoxWidthPercent(measurementId)
        if (rectWidth > 0) {
            //Stored position found - apply it to the box
            val rectX = (interactor.getXBoxPercent(measurementId) * image.getWidth()).toInt()
            val rectY = (interactor.getYBoxPercent(measurementId) * image.getHeight()).toInt()
            val rectWidth = ceil(interactor.getBoxWidthPercent(measurementId).toDouble() * image.getWidth()).toInt()
            val rectHeight = ceil(interactor.getBoxHeightPercent(measurementId).toDouble() * image.getHeight()).toInt()
            box.setPosition(rectX, rectY, rectWidth, rectHeight, image.getWidth().toInt(), image.getHeight().toInt())
        }
        // Copies this frame's area, average, min and max into the id's params; nothing is copied
        // if the interactor has no params for the id.
        interactor.getMeasurementParams(measurementId)?.let {
            it.areaValue = box.getAreaValue()
            it.averageValue = box.getAverageRounded()
            it.minValue = box.getColdSpotTempRounded()
            it.maxValue = box.getHotSpotTempRounded()
            it.temperatureUnitSymbol = image.getTemperatureUnitSymbol()
            it.distanceUnit = image.getDistanceUnit()?.let { sdkUnit -> DistanceUnitConverter.convertSDKDistanceUnitToFlirDistanceUnit(sdkUnit) }
        }

        // onDone goes to the posted hot and cold spot draws; only when neither spot is active is
        // it called here directly, and then it runs on the calling thread.
        if (box.isHotSpotActive()) {
            val tempVal = "${box.getHotSpotTempRounded()}${image.getTemperatureUnitSymbol()}"
            val xPosPercent = box.getHotSpotXPosPercent()
            val yPosPercent = box.getHotSpotYPosPercent()
            val isHotSpotOutOfRange = box.isHotSpotOutOfRange()
            Handler(Looper.getMainLooper()).post {
                interactor.drawHotSpot(measurementId, xPosPercent, yPosPercent, tempVal, dragMeasurementListener, isHotSpotOutOfRange, onDone)
            }
        }
        if (box.isColdSpotActive()) {
            val tempVal = "${box.getColdSpotTempRounded()}${image.getTemperatureUnitSymbol()}"
            val xPosPercent = box.getColdSpotXPosPercent()
            val yPosPercent = box.getColdSpotYPosPercent()
            // Holds the cold spot's out-of-range flag, despite the variable name.
            val isHotSpotOutOfRange = box.isColdSpotOutOfRange()
            Handler(Looper.getMainLooper()).post {
                interactor.drawColdSpot(measurementId, xPosPercent, yPosPercent, tempVal, dragMeasurementListener, isHotSpotOutOfRange, onDone)
            }
        }

        if (!box.isHotSpotActive() && !box.isColdSpotActive()) {
            //Invoke callback
            onDone()
        }
    }

    /**
     * Hot and cold spots live on a full-image rectangle. If no box id is registered yet, one
     * covering the whole image is added with its hot spot off, and this id is registered as its
     * box. Each call then turns the cold spot on for the first full-image rectangle.
     */
    override fun addColdSpot(measurementItemID: Long, thermalImage: BaseThermalImage?, dragSpotListener: MeasurementsService.OnDragSpotListener?) {
        if (dragSpotListener != null) this.dragSpotListener = dragSpotListener
        if (measurementCollection.boxMeasurementsIds.size == 0) {
            measurementCollection.boxMeasurementsIds.add(measurementItemID)
            //Add a full image rectangle if none exists yet
            thermalImage?.addRectangleMeasurement(0, 0, thermalImage.getWidth().toInt(), thermalImage.getHeight().toInt())
            thermalImage?.changeRectHotSpot(thermalImage.getFirstFullImageRectangleIndex(), false)
        }
        thermalImage?.changeRectColdSpot(thermalImage.getFirstFullImageRectangleIndex(), true)
    }

    /**
     * Mirror of addColdSpot: the first call may create the full-image rectangle with its cold spot
     * off, and each call then turns the hot spot on.
     */
    override fun addHotSpot(measurementItemID: Long, thermalImage: BaseThermalImage?, dragSpotListener: MeasurementsService.OnDragSpotListener?) {
        if (dragSpotListener != null) this.dragSpotListener = dragSpotListener
        if (measurementCollection.boxMeasurementsIds.size == 0) {
            measurementCollection.boxMeasurementsIds.add(measurementItemID)
            //Add a full image rectangle if none exists yet
            thermalImage?.addRectangleMeasurement(0, 0, thermalImage.getWidth().toInt(), thermalImage.getHeight().toInt())
            thermalImage?.changeRectColdSpot(thermalImage.getFirstFullImageRectangleIndex(), false)
        }
        thermalImage?.changeRectHotSpot(thermalImage.getFirstFullImageRectangleIndex(), true)
    }

    /**
     * mainImage selects the full-image rectangle, which is removed when removeBox is set or when
     * both spots are turned off. Otherwise the box is found by its list position. rectIndex ends
     * up null whenever a rectangle was removed or no image was given, and then no spot flags are
     * changed.
     */
    override fun changeBoxMeasurement(boxMeasurementId: Long, thermalImage: BaseThermalImage?, removeBox: Boolean, showHotSpot: Boolean, showColdSpot: Boolean, mainImage: Boolean) {
        val rectIndex: Int? = thermalImage?.let {

            if (mainImage) {
                val fullImageRectangleIndex = it.getFirstFullImageRectangleIndex()
                if (removeBox || (mainImage && !showHotSpot && !showColdSpot)) {
                    //If this is the main fullscreen rect - remove it and remove from collection
                    it.removeRectangleMeasurement(fullImageRectangleIndex)
                    measurementCollection.boxMeasurementsIds.remove(boxMeasurementId)
                    null
                } else {
                    fullImageRectangleIndex
                }
            } else {
                // Taken before any removal so that it still matches the image index; an unknown id
                // gives -1.
                val boxIndex = measurementCollection.boxMeasurementsIds.indexOf(boxMeasurementId)
                if (removeBox) {
                    it.removeRectangleMeasurement(boxIndex)
                    measurementCollection.boxMeasurementsIds.remove(boxMeasurementId)
                    null
                } else {
                    boxIndex
                }
            }
        }
        // With no image, the id is dropped from the collection, yet the interactor call below
        // still runs with the given flags.
        if (thermalImage == null) {
            //Remove from collection if no thermal image (disconnected) but do nothing else
            measurementCollection.boxMeasurementsIds.remove(boxMeasurementId)
        }

        rectIndex?.let {
            //Changes the state of the min-max, notice even if current state is the same, call either way
            thermalImage?.changeRectHotSpot(it, showHotSpot)
            thermalImage?.changeRectColdSpot(it, showColdSpot)
        }

        // Always posted, even when nothing changed on the image, so the views follow the requested
        // state.
        Handler(Looper.getMainLooper()).post {
            interactor.changeBoxMeasurement(boxMeasurementId, showHotSpot, showColdSpot, removeBox)
        }
    }

    /**
     * The circle is found by its list position, which must be read before removal. Unlike
     * changeBoxMeasurement, the interactor is called directly instead of being posted.
     */
    override fun changeCircleMeasurement(measurementItemID: Long, thermalImage: BaseThermalImage?, removeCircle: Boolean, showHotSpot: Boolean, showColdSpot: Boolean) {
        if (thermalImage != null) {
            val circleIndex = measurementCollection.circleMeasurementsIds.indexOf(measurementItemID)
            if (removeCircle) {
                //Remove circle at its index and from the collection
                thermalImage.removeCircleMeasurement(circleIndex)
                measurementCollection.circleMeasurementsIds.remove(measurementItemID)
            } else {
                //Both spot states are passed on
                thermalImage.changeCircleHotSpot(circleIndex, showHotSpot)
                thermalImage.changeCircleColdSpot(circleIndex, showColdSpot)
            }
        } else {
            // With no image, the id is dropped even when removeCircle is false.
            measurementCollection.circleMeasurementsIds.remove(measurementItemID)
        }

        interactor.changeCircleMeasurement(measurementItemID, showHotSpot, showColdSpot, removeCircle)
    }

    /**
     * The interactor's stored circle value is used as a width fraction, and the radius is derived
     * from it by rounding up twice, e.g. 0.1 × 321 = 32.1 → 33, then 33 / 2 = 16.5 → 17. Hot and
     * cold spots are drawn directly on the calling thread, whereas handleBox posts them.
     */
    fun handleCircle(circle: FlirMeasurementCircle, image: BaseThermalImage, measurementId: Long, dragMeasurementListener: DragMeasurementListener?, onDone: () -> Unit) {
        //Update location according to xPercent & yPercent
        val circleRadiusPercent = interactor.getCircleWidthPercent(measurementId)
        if (circleRadiusPercent > 0) {
            //Stored position found - apply it to the circle
            val centerX = (interactor.getXCirclePercent(measurementId) * image.getWidth()).toInt()
            val centerY = (interactor.getYCirclePercent(measurementId) * image.getHeight()).toInt()
            val radius = ceil(ceil(interactor.getCircleWidthPercent(measurementId).toDouble() * image.getWidth()).toInt() / 2.toDouble()).toInt()
            circle.setPosition(centerX, centerY, radius, image.getWidth().toInt(), image.getHeight().toInt())
        }
        interactor.getMeasurementParams(measurementId)?.let {
            it.areaValue = circle.getAreaValue()
            it.averageValue = circle.getAverageRounded()
            it.minValue = circle.getColdSpotTempRounded()
            it.maxValue = circle.getHotSpotTempRounded()
            it.temperatureUnitSymbol = image.getTemperatureUnitSymbol()
            it.distanceUnit = image.getDistanceUnit()?.let { sdkUnit -> DistanceUnitConverter.convertSDKDistanceUnitToFlirDistanceUnit(sdkUnit) }
        }

        if (circle.isHotSpotActive()) {
            val tempVal = "${circle.getHotSpotTempRounded()}${image.getTemperatureUnitSymbol()}"
            val xPosPercent = circle.getHotSpotXPosPercent()
            val yPosPercent = circle.getHotSpotYPosPercent()
            val isHotSpotOutOfRange = circle.isHotSpotOutOfRange()
            interactor.drawHotSpot(measurementId, xPosPercent, yPosPercent, tempVal, dragMeasurementListener, isHotSpotOutOfRange, onDone)
        }
        if (circle.isColdSpotActive()) {
            val tempVal = "${circle.getColdSpotTempRounded()}${image.getTemperatureUnitSymbol()}"
            val xPosPercent = circle.getColdSpotXPosPercent()
            val yPosPercent = circle.getColdSpotYPosPercent()
            val isColdSpotOutOfRange = circle.isColdSpotOutOfRange()
            interactor.drawColdSpot(measurementId, xPosPercent, yPosPercent, tempVal, dragMeasurementListener, isColdSpotOutOfRange, onDone = onDone)
        }

        if (!circle.isHotSpotActive() && !circle.isColdSpotActive()) {
            //Invoke callback
            onDone()
        }
    }

    /**
     * With no center given, the image circle is centered at the initial fraction of width and
     * height, with a radius of a quarter of the width, e.g. 0.5 on 320×240 gives center (160, 120)
     * and radius 80. With a center given, only the id and the interactor entry are added, and the
     * interactor gets half of widthPercent, e.g. 0.5 → 0.25.
     */
    override fun addCircle(measurementItemID: Long, baseThermalImage: BaseThermalImage, dragMeasurementListener: DragMeasurementListener, centerXPercent: Float?, centerYPercent: Float?, widthPercent: Float?, onDone: (measurementId: Long) -> Unit) {
        if (centerXPercent == null) {
            val circlePercent = interactor.getInitialCirclePercent()
            baseThermalImage.addCircleMeasurement((circlePercent * baseThermalImage.getWidth()).toInt(), (circlePercent * baseThermalImage.getHeight()).toInt(), (0.25f * baseThermalImage.getWidth()).toInt())
            measurementCollection.circleMeasurementsIds.add(measurementItemID)
            interactor.addCircleMeasurement(measurementItemID, circlePercent, circlePercent, 0.25f, dragMeasurementListener, onDone)
            onMeasurementAdded(measurementItemID)
        } else {
            measurementCollection.circleMeasurementsIds.add(measurementItemID)
            interactor.addCircleMeasurement(measurementItemID, centerXPercent, centerYPercent!!, widthPercent!! / 2, dragMeasurementListener, onDone)
        }
    }

    /**
     * [Overlay Measurement]
     */

    override fun drawActiveMeasurements(baseThermalImage: BaseThermalImage, receiveHotnColdSpotsCallback: Boolean, measurementId: Long?, onDone: (Long) -> Unit) {
        //Hot/cold spot drags are only reported back when requested
        val dragListener: DragMeasurementListener? = if (receiveHotnColdSpotsCallback) this else null
        // For a single id, the spot, box and circle lists are searched in that order, and the
        // first match is handled. An id found in none of them does nothing, and onDone is not
        // called.
        if (measurementId != null) {
            if (measurementCollection.spotMeasurementsIds.contains(measurementId)) {
                val spotIndex = measurementCollection.spotMeasurementsIds.indexOf(measurementId)
                handleSpot(baseThermalImage.getSpotMeasurements()[spotIndex], baseThermalImage, measurementId)
                return
            }
            if (measurementCollection.boxMeasurementsIds.contains(measurementId)) {
                // When hot and cold spot callbacks are requested, the box maps to the first
                // full-image rectangle rather than to its list position.
                val rectIndex = if (receiveHotnColdSpotsCallback) baseThermalImage.getFirstFullImageRectangleIndex()
                else measurementCollection.boxMeasurementsIds.indexOf(measurementId)
                handleBox(baseThermalImage.getRectangleMeasurements()[rectIndex], baseThermalImage, measurementId, dragListener) { onDone(measurementId) }
                return
            }
            if (measurementCollection.circleMeasurementsIds.contains(measurementId)) {
                val circleIndex = measurementCollection.circleMeasurementsIds.indexOf(measurementId)
                handleCircle(baseThermalImage.getCircleMeasurements()[circleIndex], baseThermalImage, measurementId, dragListener) { onDone(measurementId) }
                return
            }
        } else {
            // A spot is appended at (0, 0) whenever the image holds fewer spots than ids, so that
            // each index is in range; withId tags the image spot with its id.
            measurementCollection.spotMeasurementsIds.forEachIndexed { index, spotId ->
                //Make sure the image holds a spot for every stored id
                if (baseThermalImage.getSpotMeasurements().size <= index) {
                    baseThermalImage.addSpotMeasurement(0, 0)
                }
                handleSpot(baseThermalImage.getSpotMeasurements()[index].withId(spotId), baseThermalImage, spotId)
            }
            // For each box whose index is past the end of the image's rectangles, a full-image
            // rectangle is appended, e.g. 0 rectangles and index 0 adds one. handleBox then moves
            // it to the stored fractions.
            for (boxId in measurementCollection.boxMeasurementsIds) {
                val rectIndex = if (receiveHotnColdSpotsCallback) baseThermalImage.getFirstFullImageRectangleIndex()
                else measurementCollection.boxMeasurementsIds.indexOf(boxId)
                if (baseThermalImage.getRectangleMeasurements().size <= rectIndex) {
                    baseThermalImage.addRectangleMeasurement(0, 0, baseThermalImage.getWidth().toInt(), baseThermalImage.getHeight().toInt())
                }
                handleBox(baseThermalImage.getRectangleMeasurements()[rectIndex], baseThermalImage, boxId, dragListener) { onDone(boxId) }
            }
            // Circles get no such fill-in, so each list position must already exist on the image.
            for (circleId in measurementCollection.circleMeasurementsIds) {
                val circleIndex = measurementCollection.circleMeasurementsIds.indexOf(circleId)
                handleCircle(baseThermalImage.getCircleMeasurements()[circleIndex], baseThermalImage, circleId, dragListener) { onDone(circleId) }
            }
        }
    }

    /**
     * showMax drives the hot spot and showMin the cold spot; box ids are checked before circle
     * ids, and spot ids or unknown ids are ignored.
     */
    override fun updateMeasurement(baseThermalImage: BaseThermalImage, measurementId: Long, showMax: Boolean, showMin: Boolean) {
        if (measurementCollection.boxMeasurementsIds.contains(measurementId))
            changeBoxMeasurement(measurementId, baseThermalImage, false, showMax, showMin)
        else if (measurementCollection.circleMeasurementsIds.contains(measurementId))
            changeCircleMeasurement(measurementId, baseThermalImage, false, showMax, showMin)
    }

    /**
     * Registers the overlay for touch, then draws the spots numbered from 1, the hot and cold
     * spots of the first full-screen rectangle, the rectangles and the circles. Finally it renders
     * the ViewGroup into a bitmap at its current size; an overlay not yet laid out has size 0, and
     * createBitmap then throws.
     */
    @MainThread
    override fun drawOverlay(context: Context, baseThermalImage: BaseThermalImage, overlay: ViewGroup, overlayBitmapListener: (Bitmap) -> Unit) {
        registerTouchView(context, overlay)
        //Draw spot measurements
        baseThermalImage.getSpotMeasurements()?.forEachIndexed { index, spot ->
            val spotTxtValue = "${spot.getSpotRoundedValue()}${baseThermalImage.getTemperatureUnitSymbol()}"
            interactor.drawSpotOverlay(baseThermalImage.getWidth(spot.getXPosition().toFloat()), baseThermalImage.getHeight(spot.getYPosition().toFloat()), index+1, overlay, spotTxtValue, false, false, spot.isOutOfRange())
        }
        //If full screen box has max/min active - draw its hot/cold spots
        baseThermalImage.getRectangleMeasurements().firstOrNull { baseThermalImage.isRectangleFullScreen(it) }?.let {
            if (it.isHotSpotActive()) {
                // A null number and the two flags mark this as a hot spot and not a numbered spot;
                // the next call sets the cold flag instead.
                interactor.drawSpotOverlay(baseThermalImage.getWidth(it.getHotSpotXPosition().toFloat()), baseThermalImage.getHeight(it.getHotSpotYPosition().toFloat()), null, overlay, "${it.getHotSpotTempRounded()}${baseThermalImage.getTemperatureUnitSymbol()}", true, false, it.isHotSpotOutOfRange())
            }
            if (it.isColdSpotActive()) {
                interactor.drawSpotOverlay(baseThermalImage.getWidth(it.getColdSpotXPosition().toFloat()), baseThermalImage.getHeight(it.getColdSpotYPosition().toFloat()), null, overlay, "${it.getColdSpotTempRounded()}${baseThermalImage.getTemperatureUnitSymbol()}", false, true, it.isColdSpotOutOfRange())
            }
        }
        //Draw areas
        drawRectangles(baseThermalImage)
        drawCircles(baseThermalImage)
        val bitmap = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        overlay.draw(canvas)
        overlayBitmapListener.invoke(bitmap)
    }

    override fun refreshInactiveOverlays() {
        interactor.refreshInactiveOverlays()
    }

    /**
     * Only the first full-screen rectangle is left out, so the first drawn rectangle is labelled
     * "1"; any later full-screen rectangle is drawn and numbered. The label prefers the average,
     * then the min, then the max, and is null if none is valid, e.g. 23.46 → "23.5" with the unit
     * appended. "%.1f" uses the default locale, so the decimal separator can be a comma.
     */
    override fun drawRectangles(baseThermalImage: BaseThermalImage, faded: Boolean) {
        var i = 1
        var fullScreenSkipped = false
        baseThermalImage.getRectangleMeasurements().forEach {
            //Only the first full screen rectangle is skipped
            if (!fullScreenSkipped && baseThermalImage.isRectangleFullScreen(it)) {
                fullScreenSkipped = true
                return@forEach
            }
            val rectValue = if (it.hasValidAvgValue()) it.getAvgValue()
            else if (it.hasValidMinValue()) it.getMinValue()
            else if (it.hasValidMaxValue()) it.getMaxValue()
            else null
            val rectTxtValue = rectValue?.let { value ->
                "%.1f".format(value) + baseThermalImage.getTemperatureUnitSymbol()
            }
            interactor.drawRectangle(baseThermalImage.getWidth(it.getTopLeftX().toFloat()), baseThermalImage.getHeight(it.getTopLeftY().toFloat()), baseThermalImage.getWidth(it.getWidth().toFloat()),
                    baseThermalImage.getHeight(it.getHeight().toFloat()),
                    i++.toString(), rectTxtValue, faded)
        }
    }

    override fun drawCircles(baseThermalImage: BaseThermalImage, faded: Boolean) {
        var i = 1
        baseThermalImage.getCircleMeasurements().forEach {
            val circleValue = if (it.hasValidAvgValue()) it.getAvgValue()
            else if (it.hasValidMinValue()) it.getMinValue()
            else if (it.hasValidMaxValue()) it.getMaxValue()
            else null
            val circleTxtValue = circleValue?.let {value->
                "%.1f".format(value)+ baseThermalImage.getTemperatureUnitSymbol()
            }
            // The top-left corner is the center minus half the height for x and half the width for
            // y, using integer division, e.g. center (100, 80) with size 40 gives (80, 60). The
            // circle's width is passed as its size.
            interactor.drawCircle(baseThermalImage.getWidth((it.getCenterX()-(it.getHeight() / 2)).toFloat()), baseThermalImage.getHeight((it.getCenterY() - (it.getWidth() / 2)).toFloat()),
                    baseThermalImage.getWidth(it.getWidth().toFloat()),
                    i++.toString(), circleTxtValue, faded)
        }
    }

    /**
     * [Touch handle + other]
     */

    override fun registerTouchView(context: Context, touchView: ViewGroup) {
        interactor.registerTouchView(context, touchView)
    }

    override fun unregisterTouchView() {
        interactor.unregisterTouchView()
    }

    /**
     * Resets the interactor and the collection but keeps dragSpotListener, unlike reinitialize.
     */
    override fun clearMeasurements() {
        interactor.reinitialize()
        measurementCollection.clear()
    }

    override fun setLayoutRotation(layoutRotation: Float, manualRotationAngle: Int) {
        interactor.setLayoutRotation(layoutRotation, manualRotationAngle)
    }

    override fun setOnUnSelectListener(listener: (() -> Unit)?) {
        onUnSelectListener = listener
    }

    override fun unselectAll() {
        interactor.unselectAll()
    }

    override fun getMeasurementParams(measurementItemID: Long): MeasurementParams? {
        return interactor.getMeasurementParams(measurementItemID)
    }

    override fun getSelectedMeasurementParams(): MeasurementParams {
        return interactor.getSelectedMeasurementParams()
    }

    override fun onMeasurementAdded(measurementItemID: Long) {
        interactor.onMeasurementAdded(measurementItemID)
    }

    /**
     * Returns -1 for an id that is not registered as a box.
     */
    override fun getBoxMeasurementIndex(measurementItemID: Long): Int {
        return measurementCollection.boxMeasurementsIds.indexOf(measurementItemID)
    }

    override fun getCircleMeasurementIndex(measurementItemID: Long): Int {
        return measurementCollection.circleMeasurementsIds.indexOf(measurementItemID)
    }

    /**
     * Also drops dragSpotListener, so drag events stop until a new listener is supplied.
     */
    override fun reinitialize() {
        measurementCollection.clear()
        dragSpotListener = null
        interactor.reinitialize()
    }

    /**
     * Forwards the drag to the stored listener; onDone is not used.
     */
    override fun onDragMeasurement(measurementId: Long, onDone: (() -> Unit)?) {
        dragSpotListener?.onDrag(measurementId)
    }

    override fun onDragMeasurementFinished(measurementId: Long) {
        // Reports the spot's final position as the fractions currently held by the interactor.
        dragSpotListener?.onDragSpotFinished(measurementId, interactor.getSpotXPercent(measurementId),interactor.getSpotYPercent(measurementId))
    }
}
