/*
 * Wraps one thermal image file for an editing screen and keeps the edit view, the measurements
 * service and the feature service in step with it. The file is loaded twice: one copy is edited
 * and the other stays as loaded, so hasChanges can compare the two. Measurements stored in the
 * file are replayed into the view by the add methods, while user actions arrive through
 * onMeasurementItemAdded, onMeasurementItemRemoved and the drag callbacks, which redraw through
 * the measurements service and refresh the params view. Palette, fusion mode and IR scale range
 * are held here and pushed into the edited image. Instances come only from Builder, since the
 * constructor is private.
 */
package com.zentetor.supportlib.thermalsdk.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.supportlib.R
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementBox
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementSpot
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirPaletteManager
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.thermalsdk.image.DistanceUnit
import com.zentetor.thermalsdk.image.TemperatureUnit
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.fui.utils.doSafely
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView
import com.zentetor.uilib.component.measurements.SpotMeasurementView
import java.util.Locale

/**
 * The helper registers itself as the drag listener for every measurement it adds, so the onDrag
 * callbacks below fire for both stored and user-added items.
 */
class ThermalImageHelper private constructor(
    val imageEditView: WelreRaImageEditView,
    val measurementsService: MeasurementsService,
    val featureService: FeatureService,
    filePath: String?,
    temperatureUnit: TemperatureUnit?,
    distanceUnit: DistanceUnit?,
    private val ignoreFeatureCheck: Boolean
    ): MeasurementsService.OnDragSpotListener, SpotMeasurementView.DragMeasurementListener {

    companion object {
        val TAG = ThermalImageHelper::class.simpleName
    }

    /** Base image used to get the measurements and compare with the current image
     *  by changes
     * */
    private val initialImage: BaseThermalImage =
        BaseThermalImageFactory.createThermalImage(filePath!!)
            .also {
                if (null != temperatureUnit) {
                    it.setTemperatureUnit(temperatureUnit)
                }
                if (null != distanceUnit) {
                    it.setDistanceUnit(distanceUnit)
                }
            }

    /** Current image to be edited */
    val currentImage: BaseThermalImage =
        BaseThermalImageFactory.createThermalImage(filePath!!)
            .also {
                if (null != temperatureUnit) {
                    it.setTemperatureUnit(temperatureUnit)
                }
                if (null != distanceUnit) {
                    it.setDistanceUnit(distanceUnit)
                }
            }

    /**
     * Properties initialise in declaration order, so these three read from currentImage only after
     * it is loaded; the palette and scale range start from whatever the file holds.
     */
    var selectedPalette = currentImage.getPalette()
        private set
    /**
     * The scale range lives in these fields and reaches the image only through getImageLevelSpan
     * or setIRScaleTempRange; onTempSpanChange changes the fields alone.
     */
    private var minTemperatureRange = currentImage.getMinIRScaleTempRange()
    private var maxTemperatureRange = currentImage.getMaxIRScaleTempRange()
    /**
     * When false, the drag callbacks skip updating the measurement params view but still redraw.
     */
    var paramsViewEnabled = true

    val baseThermalImage: BaseThermalImage get() = currentImage

    val initialBaseThermalImage: BaseThermalImage get() = initialImage

    val isMSXFusionMode: Boolean get() = currentImage.getFusionMode().isMSX()

    /**
     * Thermal-only is derived, not read, so any mode that is neither MSX nor visual-only counts as
     * thermal-only.
     */
    val isThermalOnlyFusionMode: Boolean get() = !isMSXFusionMode && !isVisualOnlyMode

    val isVisualOnlyMode: Boolean get() = currentImage.getFusionMode().isVisualOnly()

    /**
     * Set by addSpots for consumer cameras and handed to the view in setupImageEditView, so
     * addSpots must run first for it to arrive.
     */
    private var pendingSpotItem: WelreRaMeasurementItem? = null

    /**
     * While true, showEditButton does nothing, so drags and adds do not bring the edit button back
     * during list editing.
     */
    private var editingMeasurementList = false

    init {
        // Runs after the property initialisers above, so both images are already loaded when the
        // feature service gets the view.
        featureService.setWelreRaImageEditView(imageEditView)
    }

    /**
     * Both branches yield Unit; the else only exists so the expression form type-checks.
     */
    private fun showEditButton() =
        if (!editingMeasurementList) {
            val bMeasurementEdit = imageEditView.findViewById<View>(R.id.bMeasurementEdit)
            bMeasurementEdit.show()
        } else Unit

    fun hideEditButton() {
        val bMeasurementEdit = imageEditView.findViewById<View>(R.id.bMeasurementEdit)
        bMeasurementEdit.remove()
    }

    /**
     * Replays each circle stored in the image: a view item is created first so the service gets
     * its ID, the centre and width are scaled by the image size, and then params and a redraw are
     * requested for that ID. Returns the new IDs in the image's order; with no stored circles it
     * returns an empty list and touches nothing.
     */
    fun addCircles(onAdded: (Long?) -> Unit): List<Long> {

        val res = arrayListOf<Long>()

        val img = currentImage

        for (circle in img.getCircleMeasurements()) {

            // add circle item
            val id = imageEditView.addMeasurementOfType(
                WelreRaMeasurementItemType.CIRCLE,
                false
            ).measurementItemID

            val xRelative = circle.getCenterX() / img.getWidth()
            val yRelative = circle.getCenterY() / img.getHeight()
            // Only the width is passed; no height is taken for circles.
            val width = circle.getWidth() / img.getWidth()

            res.add(id)

            measurementsService.addCircle(
                id,
                currentImage,
                this,
                xRelative,
                yRelative,
                width,
                onAdded
            )

            // update measurements params
            updateMeasurementsParam(id)
            // draw image after user sets new measurements limit
            measurementsService.onMeasurementAdded(id)
        }

        return res
    }

    /**
     * Same flow as addCircles but for boxes, passing the top-left corner and both width and height
     * scaled by the image size.
     */
    fun addRectangles(onAdded: (Long?) -> Unit): List<Long> {
        val res = arrayListOf<Long>()

        val img = currentImage

        for (rect in img.getRectangleMeasurements()) {

            // add measurements item
            val measurementItem = imageEditView.addMeasurementOfType(
                WelreRaMeasurementItemType.BOX,
                false
            )

            val xRelative = rect.getTopLeftX() / img.getWidth()
            val yRelative = rect.getTopLeftY() / img.getHeight()
            val width = rect.getWidth() / img.getWidth()
            val height = rect.getHeight() / img.getHeight()

            res.add(measurementItem.measurementItemID)

            measurementsService.addBox(
                measurementItem.measurementItemID,
                currentImage,
                this,
                xRelative,
                yRelative,
                width,
                height,
                onAdded,
            )

            // update measurements params
            updateMeasurementsParam(measurementItem.measurementItemID)

            // draw image after user sets new measurements limit
            measurementsService.onMeasurementAdded(measurementItem.measurementItemID)
        }

        return res
    }

    /**
     * The hot and cold spots belong to the image's full-screen rectangle; if there is none, both
     * checks see null and nothing is added.
     */
    fun addRectanglesColdAndHotSpots() {

        val rectangle = currentImage.getFullScreenRectangle()

        if (rectangle?.isHotSpotActive() == true) {
            val id =
                imageEditView.addMeasurementOfType(WelreRaMeasurementItemType.HOTSPOT, false)
                    .measurementItemID
            measurementsService.addHotSpot(id, dragSpotListener = this)
        }

        if (rectangle?.isColdSpotActive() == true) {
            val id =
                imageEditView.addMeasurementOfType(WelreRaMeasurementItemType.COLDSPOT, false)
                    .measurementItemID
            measurementsService.addColdSpot(id, dragSpotListener = this)
        }
    }

    /**
     * Replays stored spots; the spot position is converted through the image's width/height
     * overloads before it reaches the service as a percent value. For a consumer camera the loop
     * stops after the first spot and remembers its item, so at most one spot is added and the
     * returned list holds one ID.
     */
    fun addSpots(onAdded: (Long?) -> Unit): List<Long> {
        val res = arrayListOf<Long>()
        
        val img = currentImage

        for (spot in img.getSpotMeasurements()) {

            val measurementItem = imageEditView.addMeasurementOfType(
                WelreRaMeasurementItemType.SPOT,
                false
            )

            res.add(measurementItem.measurementItemID)
            measurementsService.addSpotMeasurement(
                measurementItem.measurementItemID,
                true,
                xPosPercent = img.getWidth(spot.getXPosition().toFloat()),
                yPosPercent = img.getHeight(spot.getYPosition().toFloat()),
                dragSpotListener = this,
                onDone = onAdded
            )

            imageEditView.refreshSpotsLabel()

            // Any exception from the camera check is treated as not a consumer camera; with
            // ignoreFeatureCheck set, the check is skipped and the result is also false.
            val consumerCamera = try {
                if (!ignoreFeatureCheck) currentImage.isConsumerCamera() else false
            } catch (ex: Exception) {
                 false
            }

            if (consumerCamera) {
                pendingSpotItem = measurementItem
                break
            }
        }

        return res
    }

    fun drawCircles() {
        measurementsService.drawCircles(currentImage, true)
    }

    /**
     * Redraws all active measurements; the flag is passed through to the service unchanged.
     */
    fun drawMeasurements(receiveHotnColdSpotsCallback: Boolean = false) {
        measurementsService.drawActiveMeasurements(
            currentImage,
            receiveHotnColdSpotsCallback,
            onDone = { /* nothing to do */ }
        )
    }

    fun drawRectangles() {
        // draw rectangles
        measurementsService.drawRectangles(currentImage, true)
    }

    fun getDCImage(): Bitmap = currentImage.getDCImage()

    fun getFlirTemperatureUnit(): FlirUnit = currentImage.getTemperatureUnit()

    /**
     * Pushes the held range into the image with auto-adjust turned off before rendering the scale,
     * so the bitmap reflects edits made by onTempSpanChange.
     */
    fun getImageLevelSpan(): Bitmap {
        // returns IR scale image temp range Bitmap
        val img = currentImage
        img.setIRScaleAutoAdjust(false)
        img.setIRScaleTempRange(minTemperatureRange, maxTemperatureRange)

        // The non-null assertion throws if the image gives back no scale bitmap.
        return img.getScaleImageBitmap()!!
    }

    fun getImageMaxTemperatureRange(): Double = maxTemperatureRange

    fun getImageMinTemperatureRange(): Double = minTemperatureRange

    fun getIRImage(): Bitmap = currentImage.getIRImage()

    /**
     * Return the IR image in default mode with the selected palette
     */
    fun getIRImageInDefaultMode(): Bitmap {
        // update the image palette with user selected one

        val img = currentImage

        // Re-applies selectedPalette because the image's own palette could differ from the one
        // held here.
        img.setPalette(selectedPalette)

        return img.getIRImageDefaultMode()
    }

    fun getPaletteIndex(): Int = FlirPaletteManager.getIndexFromPalette(currentImage.getPalette())

    fun getRectangles(): ArrayList<FlirMeasurementBox> = currentImage.getRectangleMeasurements()

    fun getSpots(): ArrayList<FlirMeasurementSpot> = currentImage.getSpotMeasurements()

    /**
     * Detects edits by comparing the edited image with the untouched copy. Positions are compared
     * index by index, but only when both lists have the same length; a count mismatch is caught
     * later by the size checks. Spots compare x and y, rectangles only the top-left corner,
     * circles only the centre. Example: 2 original spots and 3 current skip the spot loop, then,
     * with the full-screen spots, fusion mode and palette equal, the spot-size check returns true.
     */
    fun hasChanges(): Boolean {

        var hasChanges = false
        val original = initialImage
        val current = currentImage

        if (original.getSpotMeasurements().size == current.getSpotMeasurements().size) {
            for ((i, coordinate) in original.getSpotMeasurements().withIndex()) {
                if (coordinate.getXPosition() != current.getSpotMeasurements()[i].getXPosition()
                    || coordinate.getYPosition() != current.getSpotMeasurements()[i].getYPosition()
                ) {
                    hasChanges = true
                    break
                }
            }
        }

        if (original.getRectangleMeasurements().size == current.getRectangleMeasurements().size) {
            for ((i, rectangle) in original.getRectangleMeasurements().withIndex()) {
                if (rectangle.getTopLeftX() != current.getRectangleMeasurements()[i].getTopLeftX()
                    || rectangle.getTopLeftY() != current.getRectangleMeasurements()[i].getTopLeftY()
                ) {
                    hasChanges = true
                    break
                }
            }
        }

        if (original.getCircleMeasurements().size == current.getCircleMeasurements().size) {
            for ((i, circleMeasurement) in original.getCircleMeasurements().withIndex()) {
                if (circleMeasurement.getCenterX() != current.getCircleMeasurements()[i].getCenterX()
                    || circleMeasurement.getCenterY() != current.getCircleMeasurements()[i].getCenterY()
                ) {
                    hasChanges = true
                    break
                }
            }
        }

        // The rest runs only if no moved position was found, and the first mismatch in this chain
        // decides the result.
        if (!hasChanges) {
            val originalRect = original.getFullScreenRectangle()
            val currentRect = current.getFullScreenRectangle()

            if (originalRect?.isHotSpotActive() != currentRect?.isHotSpotActive()) {
                hasChanges = true
            } else if (originalRect?.isColdSpotActive() != currentRect?.isColdSpotActive()) {
                hasChanges = true
            } else if (original.getFusionMode().getFusionMode() != current.getFusionMode().getFusionMode()) {
                hasChanges = true
            } else if (original.getPalette().palette.name != current.getPalette().palette.name) {
                hasChanges = true
            } else if (original.getSpotMeasurements().size != current.getSpotMeasurements().size) {
                hasChanges = true
            } else if (original.getRectangleMeasurements().size != current.getRectangleMeasurements().size) {
                hasChanges = true
            } else if (original.getCircleMeasurements().size != current.getCircleMeasurements().size) {
                hasChanges = true
            } else if (original.getMinIRScaleTempRange() != current.getMinIRScaleTempRange()) {
                hasChanges = true
            } else if (original.getMaxIRScaleTempRange() != current.getMaxIRScaleTempRange()) {
                hasChanges = true
            }
        }

        return hasChanges
    }

    fun hasFullScreenRectangle(): Boolean = currentImage.hasFullScreenRectangle()

    /**
     * Sets the image view ratio (4:3 or 3:4) from the image size.
     * @onDone lambda called after the image has been updated
     */
    fun initImageEditViewRatio(onDone: () -> Unit) {
        // landscape images get a 4:3 ratio, all others 3:4

        with(imageEditView) {
            val picture = this.getPictureImageView()
            val overlay = this.getOverlayView()

            val params: ConstraintLayout.LayoutParams =
                picture.layoutParams as ConstraintLayout.LayoutParams

            val ratio =
                if (currentImage.getWidth() > currentImage.getHeight()) {
                    "4:3"
                } else {
                    "3:4"
                }

            // If the view already has this ratio, no layout change will follow, so onDone is
            // called at once; otherwise a layout listener is registered before the ratio is
            // applied, so the layout pass that the change triggers reaches it and onDone is handed
            // to it.
            if (ratio == params.dimensionRatio) {
                params.dimensionRatio = ratio
                picture.layoutParams = params
                onDone()
            } else {
                overlay.addOnLayoutChangeListener(
                    RatioLayoutListener(
                        ratio,
                        onDone
                    )
                )

                params.dimensionRatio = ratio
                picture.layoutParams = params
            }
        }
    }

    fun isEditingMeasurementList(): Boolean = editingMeasurementList

    /**
     * Called while a spot is dragged: redraws for that spot first, then refreshes its params view
     * if allowed.
     */
    override fun onDrag(spotMeasurementId: Long) {

        measurementsService.drawActiveMeasurements(
            currentImage,
            measurementId = spotMeasurementId,
            onDone = { /* nothing to do */ }
        )

        if (paramsViewEnabled) {
            val measurementParams = measurementsService.getMeasurementParams(spotMeasurementId)

            measurementParams?.let { mp -> imageEditView.updateMeasurementParamsView(mp) }
        }
    }

    /**
     * Called for box and circle drags; unlike onDrag, it shows the edit button and updates params
     * before the redraw, and the caller's onDone runs only when that redraw completes.
     */
    override fun onDragMeasurement(measurementId: Long, onDone: (() -> Unit)?) {

        showEditButton()

        if (paramsViewEnabled) {
            val measurementParams = measurementsService.getMeasurementParams(measurementId)

            measurementParams?.let { mp -> imageEditView.updateMeasurementParamsView(mp) }
        }

        measurementsService.drawActiveMeasurements(
            currentImage,
            measurementId = measurementId,
            onDone = { onDone?.invoke() }
        )
    }

    /**
     * Redraws every active measurement without a measurement ID once a drag ends.
     */
    override fun onDragMeasurementFinished(measurementId: Long) {
        measurementsService.drawActiveMeasurements(
            currentImage,
            onDone = { /* nothing to do */ }
        )
    }

    /**
     * The final percent position is not used here; only a redraw for the spot is requested.
     */
    override fun onDragSpotFinished(
        spotMeasurementId: Long,
        xPosPercent: Float,
        yPosPercent: Float
    ) {
        measurementsService.drawActiveMeasurements(
            currentImage,
            measurementId = spotMeasurementId,
            onDone = { /* nothing to do */ }
        )
    }

    /**
     * Called when the user adds a new measurement item
     */
    fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem) {

        val img = currentImage

        // No measurement params shown when user is adding a Cold or Hot Spot to the image
        when (measurementItem.measurementItemType) {
            WelreRaMeasurementItemType.CIRCLE -> {

                measurementsService.addCircle(
                    measurementItemID = measurementItem.measurementItemID,
                    baseThermalImage = img,
                    dragMeasurementListener = this,
                    onDone = { recalculatedMeasurementId ->
                        updateMeasurementsParam(measurementItem.measurementItemID)

                        // show image after updating measurements
                        measurementsService.onMeasurementAdded(measurementItem.measurementItemID)

                        showEditButton()

                    })

                showEditButton()
            }
            WelreRaMeasurementItemType.BOX -> {

                measurementsService.addBox(
                    boxMeasurementId = measurementItem.measurementItemID,
                    baseThermalImage = currentImage,
                    dragMeasurementListener = this,
                    onDone = { recalculatedMeasurementId ->

                        updateMeasurementsParam(measurementItem.measurementItemID)

                        // show image after updating measurements
                        measurementsService.onMeasurementAdded(
                            measurementItem.measurementItemID
                        )

                        showEditButton()
                    })

                showEditButton()
            }
            WelreRaMeasurementItemType.HOTSPOT -> {
                measurementsService.addHotSpot(
                    measurementItem.measurementItemID,
                    img,
                    this
                )

                // draw image after user sets new measurements limit
                measurementsService.drawActiveMeasurements(
                    currentImage,
                    measurementId = measurementItem.measurementItemID,
                    onDone = { /* nothing to do */ }
                )
            }
            WelreRaMeasurementItemType.COLDSPOT -> {
                measurementsService.addColdSpot(
                    measurementItem.measurementItemID,
                    img,
                    this
                )

                // draw image after user sets new measurements limit
                measurementsService.drawActiveMeasurements(
                    currentImage,
                    measurementId = measurementItem.measurementItemID,
                    onDone = { /* nothing to do */ }
                )
            }
            WelreRaMeasurementItemType.SPOT -> {
                measurementsService.addSpotMeasurement(
                    measurementItem.measurementItemID,
                    true,
                    img,
                    dragSpotListener = this
                )
            }
            WelreRaMeasurementItemType.HEADER -> {}
        }
    }

    /**
     * Undoes a measurement in both the service and the view. For hot and cold spots the
     * full-screen box is changed rather than removed: the removed spot's flag is passed as false
     * and the other spot's flag is read from the first full-image rectangle, so removing one
     * leaves the other as it was. f1Box is passed on only for hot and cold spots.
     */
    fun onMeasurementItemRemoved(
        measurementItem: WelreRaMeasurementItem,
        f1Box: Boolean = false
    ) {

        when (measurementItem.measurementItemType) {
            WelreRaMeasurementItemType.SPOT -> {

                // need to remove measurement view params (x, y) and the associated measurement
                measurementsService.removeSpotMeasurement(measurementItem.measurementItemID, currentImage)

                imageEditView.removeMeasurementParamsView(measurementItem.measurementItemID)
            }

            WelreRaMeasurementItemType.HOTSPOT -> {
                measurementsService.changeBoxMeasurement(
                    measurementItem.measurementItemID,
                    currentImage,
                    false,
                    false,
                    currentImage.hasColdSpot(currentImage.getFirstFullImageRectangleIndex()),
                    f1Box
                )
            }
            WelreRaMeasurementItemType.COLDSPOT -> {
                measurementsService.changeBoxMeasurement(
                    measurementItem.measurementItemID,
                    currentImage,
                    false,
                    currentImage.hasHotSpot(currentImage.getFirstFullImageRectangleIndex()),
                    false,
                    f1Box
                )
            }
            WelreRaMeasurementItemType.BOX -> {

                // hide edit pane if we are removing the measurement which was being edited
                measurementsService.getMeasurementParams(measurementItem.measurementItemID)?.let {
                    if (it.isSelected && measurementItem.measurementItemID == it.measurementId) {
                        hideEditButton()
                    }
                }

                measurementsService.changeBoxMeasurement(
                    measurementItem.measurementItemID,
                    currentImage,
                    true,
                    true,
                    true
                )

                imageEditView.removeMeasurementParamsView(measurementItem.measurementItemID)
            }
            WelreRaMeasurementItemType.CIRCLE -> {

                // hide edit pane if we are removing the measurement which was being edited
                measurementsService.getMeasurementParams(measurementItem.measurementItemID)?.let {
                    if (it.isSelected && measurementItem.measurementItemID == it.measurementId) {
                        hideEditButton()
                    }
                }

                measurementsService.changeCircleMeasurement(
                    measurementItem.measurementItemID,
                    currentImage,
                    true,
                    true,
                    true
                )

                imageEditView.removeMeasurementParamsView(measurementItem.measurementItemID)
            }
            WelreRaMeasurementItemType.HEADER -> {}
        }
    }

    /**
     * Keeps selectedPalette and the image in sync; getIRImageInDefaultMode re-applies this value
     * later.
     */
    fun onPaletteChanged(paletteIndex: Int) {

        val palette = FlirPaletteManager.getPaletteFromIndex(paletteIndex)

        selectedPalette = palette
        currentImage.setPalette(selectedPalette)
    }

    /**
     * Reads a float resource as a scale factor and shifts both range ends by delta times it, so
     * the span width stays the same. Example: min 20, max 30, delta 2, factor 0.5 give "21.0" and
     * "31.0". The image itself is not updated here.
     */
    fun onTempSpanChange(
        tempRangeDeltaModifierID: Int,
        context: Context,
        delta: Double
    ): WelreRaImageEditView.WelreRaImageEditListener.TemperatureSpan {

        val value = TypedValue()
        context.resources.getValue(
            tempRangeDeltaModifierID,
            value,
            true
        )
        val temperatureDeltaModifier: Float = value.float

        minTemperatureRange += delta * temperatureDeltaModifier
        maxTemperatureRange += delta * temperatureDeltaModifier

        return WelreRaImageEditView.WelreRaImageEditListener.TemperatureSpan(
            String.format(Locale.ENGLISH, "%.1f", minTemperatureRange),
            String.format(Locale.ENGLISH, "%.1f", maxTemperatureRange)
        )
    }

    fun refreshInactiveOverlays(){
        measurementsService.refreshInactiveOverlays()
    }

    /**
     * Builds the thumbnail from what is on screen: a bitmap sized to the overlay, with the picture
     * drawn first and the overlay on top, so measurement graphics cover the image. The edited
     * image is then written through currentImage, and the listener is wrapped for the media scan
     * result.
     */
    fun saveEditedImage(
        imageEditListener: ImageEditListener?,
        context: Context,
        currentLocation: Location? = null
    ) {

        val view = imageEditView
        val overlayView = view.getOverlayView()

        val bmp = Bitmap.createBitmap(
            overlayView.width,
            overlayView.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bmp)
        view.getPictureImageView().draw(canvas)
        overlayView.draw(canvas)

        currentImage.saveThermalImageFile(
            context = context,
            thumbnail = bmp,
            currentLocation = currentLocation,
            mediaScannerListener = ChangesSavedScanListener(imageEditListener)
        )
    }

    fun setEditingMeasurementList(editing: Boolean) {
        editingMeasurementList = editing
    }

    /**
     * Copies the given set with newInstance before handing it to the service, then updates the set
     * for whether the image is thermal-only.
     */
    fun setFeatureSet(featureSet: FeatureSet) {

        // set a feature set from outside the SDK. (FeatureSet model is from
        // COM library)
        val feature = FeatureSet.newInstance(featureSet)
        featureService.setFeatureSet(feature)
        featureService.updateFeatureSet(currentImage.isThermalOnly())

    }

    fun setFeatureSetBasedOnCameraSerial() {

        // based on camera serial or device name selects the appropriate feature set

        doSafely {
            featureService.setFeatureSet(currentImage.getWelreRaCameraType())
        }

        featureService.updateFeatureSet(currentImage.isThermalOnly())
    }

    /**
     * Turning auto-adjust off keeps the image from replacing the range just set.
     */
    fun setIRScaleTempRange(minTempRange: Double, maxTempRange: Double) {

        minTemperatureRange = minTempRange
        maxTemperatureRange = maxTempRange

        // update temp span
        val img = currentImage
        img.setIRScaleAutoAdjust(false)
        img.setIRScaleTempRange(minTemperatureRange, maxTemperatureRange)
    }

    /**
     * MSX is checked before visual-only, and anything else falls to IR; false is passed to each
     * on*Selected call, the same value for all three modes.
     */
    fun setImageEditViewMode() {

        // Set mode only for ui update, not to modify image itself

        when {
            isMSXFusionMode -> {
                imageEditView.onMsxSelected(false)
                imageEditView.setImageMode(WelreRaImageModeActiveButton.MSX)
            }
            isVisualOnlyMode -> {
                // Visual Only (DC mode)
                imageEditView.onDcSelected(false)
                imageEditView.setImageMode(WelreRaImageModeActiveButton.DC)
            }
            else -> {
                // Thermal only (IR mode)
                imageEditView.onIrSelected(false)
                imageEditView.setImageMode(WelreRaImageModeActiveButton.IR)
            }
        }
    }

    /**
     * Each mode setter builds a new fusion mode object and replaces the image's mode; the view is
     * not updated until setImageEditViewMode is called.
     */
    fun setMSXMode() {
        val newMode = FlirFusionMode().setMSX()

        currentImage.setFusionMode(newMode)
    }

    fun setThermalOnlyMode() {
        val newMode = FlirFusionMode().setThermalOnly()

        currentImage.setFusionMode(newMode)
    }

    fun setVisualOnlyMode() {
        val newMode = FlirFusionMode().setVisualOnly()

        currentImage.setFusionMode(newMode)
    }

    /**
     * Any mode other than thermal-only, visual-only included, passes the MSX bitmap as the main
     * image, with the DC image as the visual one. A null answer on allowing all measurement types
     * is treated as false.
     */
    fun setupImageEditView(welreRaImageEditListener: WelreRaImageEditView.WelreRaImageEditListener) {

        val image = if (isThermalOnlyFusionMode) {
            currentImage.getIRImage()
        } else {
            currentImage.getMSXImage()
        }

        val visualImage = currentImage.getDCImage()
        val isConsumerCamera = try {
            if (!ignoreFeatureCheck) currentImage.isConsumerCamera() else false
        } catch (e: Exception) {
            false
        }

        imageEditView.setComponents(
            welreRaImageEditListener,
            image,
            visualImage,
            isConsumerCamera,
            getPaletteIndex(),
            pendingSpotItem,
            featureService.getAllowAllMeasurementTypes() ?: false
        )
    }

    /**
     * Does nothing when the service holds no params for the ID; otherwise it updates the params
     * view and refreshes box and circle labels.
     */
    fun updateMeasurementsParam(measurementId: Long) {
        val measurementParams = measurementsService.getMeasurementParams(measurementId)

        measurementParams?.let {
            with(imageEditView) {
                updateMeasurementParamsView(it)
                refreshBoxesLabel()
                refreshCirclesLabel()
            }
        }
    }

    /**
     * Collects the helper's dependencies; build needs a non-empty path, the edit view and both
     * services, and throws IllegalStateException naming the first one missing. Units are optional
     * and are only applied when set.
     */
    class Builder {

        private var filePath: String = ""
        private var imageEditView: WelreRaImageEditView? = null
        private var measurementsService: MeasurementsService? = null
        private var featureService: FeatureService? = null
        private var temperatureUnit: TemperatureUnit? = null
        private var distanceUnit: DistanceUnit? = null
        /**
         * Defaults to true, so consumer-camera checks are skipped unless
         * setIgnoreFeatureCheck(false) is called.
         */
        private var ignoreFeatureCheck = true

        fun build(): ThermalImageHelper =
            if (filePath.isEmpty()) throw IllegalStateException("Invalid file path...")
            else with(ThermalImageHelper) {
                ThermalImageHelper(
                    imageEditView ?: throw IllegalStateException("Image edit view not set..."),
                    measurementsService ?: throw IllegalStateException("Measurements Service not set..."),
                    featureService ?: throw IllegalStateException("Feature Service not set..."),
                    filePath,
                    temperatureUnit,
                    distanceUnit,
                    ignoreFeatureCheck
                )
            }

        fun setDistanceUnit(distanceUnit: DistanceUnit) = apply {
            this.distanceUnit = distanceUnit
        }

        fun setFeatureService(featureService: FeatureService) = apply {
            this.featureService = featureService
        }

        fun setFilePath(filePath: String) = apply {
            this.filePath = filePath
        }

        fun setWelreRaImageEditView(imageEditView: WelreRaImageEditView) = apply {
            this.imageEditView = imageEditView
        }

        /**
         * Calling this with no argument also sets true, so only an explicit false turns the checks
         * on.
         */
        fun setIgnoreFeatureCheck(ignoreFeatureCheck: Boolean = true) = apply {
            this.ignoreFeatureCheck = ignoreFeatureCheck
        }

        fun setMeasurementsService(measurementsService: MeasurementsService) = apply {
            this.measurementsService = measurementsService
        }

        fun setTemperatureUnit(temperatureUnit: TemperatureUnit) = apply {
            this.temperatureUnit = temperatureUnit
        }
    }

}
