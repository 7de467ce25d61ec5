/*
 * Connects an image-edit view to a ThermalImageHelper that holds the edited thermal image.
 * setComponents must run first: it stores the view and listener in lateinit fields and builds the
 * helper, which most other methods call into. Mode, palette, scale and measurement changes from
 * the view go to the helper, and the mode and palette calls return its default-mode IR bitmap for
 * the view to redraw. Saving writes through the helper and then overwrites the external copy at
 * the image's path. The analytics event compares the helper's initial and current base images
 * field by field.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.graphics.Bitmap

import app.firmware2.DeferredTask
import com.zentetor.onelib.R
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.ExternalStorageService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.helpers.ThermalImageHelper
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.supportlib.thermalsdk.service.ImageEditService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView

/**
 * Acts both as the ImageEditService the screen drives and as the view's own edit listener, so view
 * callbacks and service calls meet in the same helper.
 */
class ImageEditProvider(
    val context: Context,
    private val settingsService: SettingsService,
    private val featureService: FeatureService,
    private val analyticsService: AnalyticsService,
    private val externalStorageService: ExternalStorageService
) :
    ImageEditService, WelreRaImageEditView.WelreRaImageEditListener {
    /**
     * Set only in setComponents, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var welreRaImageEditView: WelreRaImageEditView
    /**
     * Receives the don't-save callback and is handed to the external storage service when a save
     * overwrites the file.
     */
    private lateinit var imageEditListener: ImageEditListener
    /**
     * Public and replaced by a newly built helper on every setComponents call, so anything holding
     * the old instance keeps the old image state.
     */
    lateinit var thermalImageHelper: ThermalImageHelper

    override fun setComponents(
        filePath: String,
        welreRaImageEditView: WelreRaImageEditView,
        imageEditListener: ImageEditListener,
        measurementsService: MeasurementsService,
        irScaleVisible: Boolean,
        onDone: () -> Unit
    ) {
        this.imageEditListener = imageEditListener
        this.welreRaImageEditView = welreRaImageEditView
        // The current temperature unit's thermalUnit must be non-null here, or the !! throws
        // before the helper is built.
        thermalImageHelper = ThermalImageHelper.Builder()
            .setWelreRaImageEditView(welreRaImageEditView)
            .setMeasurementsService(measurementsService)
            .setFeatureService(featureService)
            .setTemperatureUnit(settingsService.getCurrentTemperatureUnit().thermalUnit!!)
            .setFilePath(filePath)
            .setIgnoreFeatureCheck(false)
            .build()

        // The picture first takes the thermal image's shape (the file's JPEG, which gave it one,
        // may be the live view's frame), so the touch view over it is the picture's area when the
        // measurements are placed; then posted to the view so the editor is set up and the
        // measurements are drawn on the UI thread.
        thermalImageHelper.initImageEditViewRatio { welreRaImageEditView.post(DeferredTask(1, this)) }
    }

    /**
     * The save button and savePicture share one save path, so both write the same result.
     */
    override fun onSaveButtonPressed() {
        saveEditedImageToFile()
    }

    override fun showConfirmDialog() {
        welreRaImageEditView.showConfirmDialog()
    }

    override fun savePicture() {
        saveEditedImageToFile()
    }

    /**
     * DC selection is not stored in this class; it is read back from the helper's visual-only
     * flag.
     */
    override fun isDCSelected(): Boolean {
        return thermalImageHelper.isVisualOnlyMode
    }

    /**
     * The palette is applied first so that the bitmap returned after it already uses the new
     * palette.
     */
    override fun onPaletteChanged(paletteIndex: Int): Bitmap {
        thermalImageHelper.onPaletteChanged(paletteIndex)
        return thermalImageHelper.getIRImageInDefaultMode()
    }

    override fun getIRImageDefaultMode(): Bitmap = thermalImageHelper.getIRImageInDefaultMode()

    /**
     * Same pattern as the palette change: switch the mode, then return the redrawn default-mode IR
     * bitmap.
     */
    override fun onMsxSelected(): Bitmap {
        thermalImageHelper.setMSXMode()
        return thermalImageHelper.getIRImageInDefaultMode()
    }

    /**
     * Unlike the MSX and IR handlers, this returns no bitmap; the view gets nothing back from this
     * call.
     */
    override fun onDCSelected() {
        thermalImageHelper.setVisualOnlyMode()
    }

    override fun onIrSelected(): Bitmap {
        thermalImageHelper.setThermalOnlyMode()
        return thermalImageHelper.getIRImageInDefaultMode()
    }

    /**
     * The resource id and context are passed on unchanged, and the helper works out the span from
     * them and the delta.
     */
    override fun onTempSpanChange(delta: Double): WelreRaImageEditView.WelreRaImageEditListener.TemperatureSpan {
        return thermalImageHelper.onTempSpanChange(
            R.dimen.f1_temp_range_delta_modifier,
            context, delta
        )
    }

    /**
     * A getter, so each read asks the helper again and sees any range set by setIRScaleTempRange.
     */
    override val minTempRange
        get() = thermalImageHelper.getImageMinTemperatureRange()

    override val maxTempRange
        get() = thermalImageHelper.getImageMaxTemperatureRange()

    override fun setIRScaleTempRange(minTempRange: Double, maxTempRange: Double) {
        thermalImageHelper.setIRScaleTempRange(minTempRange, maxTempRange)
    }

    /**
     * No unit conversion is done: the Kelvin float is only turned into text, for example 300.5f
     * becomes "300.5".
     */
    override fun convertKelvinToTemperature(temperatureKelvin: Float): String = temperatureKelvin.toString()

    /**
     * The inverse of the method above; text that is not a number makes toFloat throw
     * NumberFormatException.
     */
    override fun convertTemperatureToKelvin(temperature: String): Float = temperature.toFloat()

    /**
     * Only defers to the interface's default body; nothing is added here.
     */
    override fun onEditMeasurementList(shouldSave: Boolean) {
        super.onEditMeasurementList(shouldSave)
    }

    override fun hideLevelSpan() {
        super.hideLevelSpan()
    }

    override fun showLevelSpan(): Bitmap = thermalImageHelper.getImageLevelSpan()

    override fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem) {
        thermalImageHelper.onMeasurementItemAdded(measurementItem)
    }

    override fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem) {
        // The removal passes true to the helper, while onMeasurementItemAdded passes only the
        // item.
        thermalImageHelper.onMeasurementItemRemoved(measurementItem, true)
    }

    /**
     * The view updates for the new orientation before the measurements are redrawn and the
     * inactive overlays are refreshed.
     */
    override fun onOrientationChange() {
        welreRaImageEditView.onOrientationChange()
        thermalImageHelper.drawMeasurements(true)
        thermalImageHelper.refreshInactiveOverlays()
    }

    override fun hasChanges(): Boolean {
        return thermalImageHelper.hasChanges()
    }

    /**
     * Each initial/new pair stays null (or false) unless that property differs between the initial
     * and current image, so the event carries only what changed. For example, a palette that was
     * changed and then changed back sends null for both colorizer names.
     */
    override fun sendImageChangedAnalyticsEvent() {
        var initialColorizerName: String? = null
        var newColorizerName: String? = null
        if (thermalImageHelper.initialBaseThermalImage.getPalette().palette.name != thermalImageHelper.baseThermalImage.getPalette().palette.name) {
            initialColorizerName =
                thermalImageHelper.initialBaseThermalImage.getPalette().palette.name
            newColorizerName = thermalImageHelper.baseThermalImage.getPalette().palette.name
        }

        var initFusionMode: String? = null
        var newFusionMode: String? = null
        if (thermalImageHelper.initialBaseThermalImage.getFusionMode().getFusionMode() !=
            thermalImageHelper.baseThermalImage.getFusionMode().getFusionMode()
        ) {
            initFusionMode = thermalImageHelper.initialBaseThermalImage.getFusionMode().getFusionMode().name
            newFusionMode = thermalImageHelper.baseThermalImage.getFusionMode().getFusionMode().name
        }

        var initNoMeasurements: Int? = null
        var newNoMeasurements: Int? = null
        // Only the number of spot measurements is compared here; moved spots are found by the scan
        // further down.
        if (thermalImageHelper.initialBaseThermalImage.getSpotMeasurements().size !=
            thermalImageHelper.baseThermalImage.getSpotMeasurements().size
        ) {
            initNoMeasurements = thermalImageHelper.initialBaseThermalImage.getSpotMeasurements().size
            newNoMeasurements = thermalImageHelper.baseThermalImage.getSpotMeasurements().size
        }

        // Reports whether the hot/cold spot of the first box was switched on or off
        var initHotBoxActive = false
        var initColdBoxActive = false
        var hotBoxActive = false
        var coldBoxActive = false
        var hotBoxTurnedOn = false
        var hotBoxTurnedOff = false
        var coldBoxTurnedOn = false
        var coldBoxTurnedOff = false
        // Box flags are worked out only when both images have rectangles and the same number of
        // them, and only the first rectangle is compared. Example: hot spot off at first and now
        // on, cold spot unchanged, gives hotBoxTurnedOn true and the other three flags false.
        if (thermalImageHelper.initialBaseThermalImage.getRectangleMeasurements().size > 0) {
            if (thermalImageHelper.baseThermalImage.getRectangleMeasurements().size > 0) {
                if (thermalImageHelper.initialBaseThermalImage.getRectangleMeasurements().size ==
                    thermalImageHelper.baseThermalImage.getRectangleMeasurements().size
                ) {
                    if (thermalImageHelper.initialBaseThermalImage
                                .getRectangleMeasurements()[0].isColdSpotActive() != thermalImageHelper.baseThermalImage
                            .getRectangleMeasurements()[0].isColdSpotActive() ||
                        thermalImageHelper.initialBaseThermalImage
                                .getRectangleMeasurements()[0].isHotSpotActive() != thermalImageHelper.baseThermalImage
                            .getRectangleMeasurements()[0].isHotSpotActive()
                    ) {
                        if (thermalImageHelper.initialBaseThermalImage.getRectangleMeasurements().size > 0) {
                            initHotBoxActive =
                                thermalImageHelper.initialBaseThermalImage.getRectangleMeasurements()[0].isHotSpotActive()
                            initColdBoxActive =
                                thermalImageHelper.initialBaseThermalImage.getRectangleMeasurements()[0].isColdSpotActive()
                        }
                        if (thermalImageHelper.baseThermalImage.getRectangleMeasurements().size > 0) {
                            hotBoxActive =
                                thermalImageHelper.baseThermalImage.getRectangleMeasurements()[0].isHotSpotActive()
                            coldBoxActive =
                                thermalImageHelper.baseThermalImage.getRectangleMeasurements()[0].isColdSpotActive()
                        }
                        // A flag is set only when the state differs, and which one depends on the
                        // new state: now active means turned on, now inactive means turned off.
                        if (initHotBoxActive != hotBoxActive) {
                            if (hotBoxActive) hotBoxTurnedOn = true else hotBoxTurnedOff = true
                        }
                        if (initColdBoxActive != coldBoxActive) {
                            if (coldBoxActive) coldBoxTurnedOn = true else coldBoxTurnedOff = true
                        }
                    }
                }
            }
        }

        var initialScaleMin: Float? = null
        var newScaleMin: Float? = null
        // The minimum is compared in the helper's own type and sent as a Float only when it
        // changed; for example, a change from 20.0 to 18.5 sends 20.0f and 18.5f.
        if (thermalImageHelper.initialBaseThermalImage.getMinIRScaleTempRange() !=
            thermalImageHelper.baseThermalImage.getMinIRScaleTempRange()
        ) {
            initialScaleMin = thermalImageHelper.initialBaseThermalImage.getMinIRScaleTempRange().toFloat()
            newScaleMin = thermalImageHelper.baseThermalImage.getMinIRScaleTempRange().toFloat()
        }

        var initialScaleMax: Float? = null
        var newScaleMax: Float? = null
        // Same rule as the minimum: both maximum values stay null when the scale maximum is
        // unchanged.
        if (thermalImageHelper.initialBaseThermalImage.getMaxIRScaleTempRange() !=
            thermalImageHelper.baseThermalImage.getMaxIRScaleTempRange()
        ) {
            initialScaleMax = thermalImageHelper.initialBaseThermalImage.getMaxIRScaleTempRange().toFloat()
            newScaleMax = thermalImageHelper.baseThermalImage.getMaxIRScaleTempRange().toFloat()
        }

        var hasMovedIr = false
        // Spot movement is checked only when the spot count is unchanged, so an index into the
        // edited list is always in range. A change in xPosition or yPosition counts as moved, and
        // the first one found ends the scan.
        if (thermalImageHelper.initialBaseThermalImage.getSpotMeasurements().size ==
            thermalImageHelper.baseThermalImage.getSpotMeasurements().size
        ) {
            for ((i, flirMeasurementSpot) in thermalImageHelper
                .initialBaseThermalImage.getSpotMeasurements().withIndex()) {
                if (flirMeasurementSpot.getXPosition() !=
                    thermalImageHelper.baseThermalImage.getSpotMeasurements()[i].getXPosition() ||
                    flirMeasurementSpot.getYPosition() !=
                    thermalImageHelper.baseThermalImage.getSpotMeasurements()[i].getYPosition()
                ) {
                    hasMovedIr = true
                    break
                }
            }
        }

        // The serial number comes from the current image and is sent whatever else changed.
        val cameraSN = thermalImageHelper.baseThermalImage.getCameraSerialNumber()
        analyticsService.eventPictureEdited(
            initialColorizerName,
            newColorizerName,
            initFusionMode,
            newFusionMode,
            initNoMeasurements,
            newNoMeasurements,
            hasMovedIr,
            hotBoxTurnedOn,
            hotBoxTurnedOff,
            coldBoxTurnedOn,
            coldBoxTurnedOff,
            initialScaleMin,
            newScaleMin,
            initialScaleMax,
            newScaleMax,
            cameraSerialNo = cameraSN
        )
    }

    /**
     * The decision not to save goes straight to the screen's listener; nothing is written and the
     * helper is not called.
     */
    override fun onDontSaveChangesPressed() {
        imageEditListener.onDontSaveChangesPressed()
    }

    /**
     * The edited image is saved through the helper before its path is read, and the external copy
     * is overwritten only when that path is non-null. If it is null, the external file is silently
     * left as it was.
     */
    private fun saveEditedImageToFile() {
        thermalImageHelper.saveEditedImage(null, context, null)
        val path = thermalImageHelper.baseThermalImage.getAbsolutePath()
        path?.let { externalStorageService.overwriteExternalFile(it, imageEditListener) }
    }
}
