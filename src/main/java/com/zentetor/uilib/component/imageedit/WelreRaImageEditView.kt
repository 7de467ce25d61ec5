/*
 * Inflates the image edit screen into this ConstraintLayout and wires itself as the listener of
 * the measurement list, image settings list, both palette selectors and the temperature scale.
 * Each event is relayed to a WelreRaImageEditListener, and any bitmap the listener returns is
 * shown in ivPicture. imageModeSelected, selectedPaletteIndex, irScaleActive and settingsShown are
 * shared by these handlers and decide which panels stay visible and whether the picture is
 * redrawn. init runs first and setComponents must follow: it stores the listener and bitmaps and
 * installs the button click handlers, and calls made before it find no listener.
 */
package com.zentetor.uilib.component.imageedit

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaDoneAndCancelView
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaImageSettingsListActionListener
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.WelreRaMeasurementListActionListener
import com.zentetor.uilib.component.WelreRaPaletteSelectorActionListener
import com.zentetor.uilib.component.WelreRaPaletteSelectorItem
import com.zentetor.uilib.component.WelreRaPaletteSelectorView
import com.zentetor.uilib.component.WelreRaPaletteSelectorViewVertical
import com.zentetor.uilib.component.WelreRaTempRangeView
import com.zentetor.uilib.component.WelreRaTempRangeViewActionListener
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.measurements.MeasurementParamsView
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView
import com.zentetor.uilib.helper.MeasurementParams
import java.util.Locale

// The views of flir_one_image_edit_screen, found by id as its synthetic view properties were.
private val View.clToolbar: ConstraintLayout get() = findViewById(R.id.clToolbar)
/**
 * Each of these getters runs a fresh findViewById on every read, so nothing is cached and the
 * receiver must be a view that contains the id.
 */
private val View.f1DoneAndCancel: WelreRaDoneAndCancelView get() = findViewById(R.id.f1DoneAndCancel)
private val View.f1ImageSettingsList: WelreRaImageSettingsList get() = findViewById(R.id.f1ImageSettingsList)
private val View.f1MeasurementsView: WelreRaMeasurementsView get() = findViewById(R.id.f1MeasurementsView)
private val View.f1PaletteSelector: WelreRaPaletteSelectorView get() = findViewById(R.id.f1PaletteSelector)
private val View.f1PaletteSelectorLandscape: WelreRaPaletteSelectorViewVertical get() = findViewById(R.id.f1PaletteSelectorLandscape)
private val View.f1PaletteTouchView: FrameLayout get() = findViewById(R.id.f1PaletteTouchView)
private val View.flOverlay: FrameLayout get() = findViewById(R.id.flOverlay)
private val View.flRightTempRange: FrameLayout get() = findViewById(R.id.flRightTempRange)
private val View.irScale: WelreRaTempRangeView get() = findViewById(R.id.irScale)
private val View.ivMeasurements: ImageView get() = findViewById(R.id.ivMeasurements)
private val View.ivPicture: ImageView get() = findViewById(R.id.ivPicture)
private val View.ivSettings: ImageView get() = findViewById(R.id.ivSettings)
private val View.llMeasurementsInfo: LinearLayout get() = findViewById(R.id.llMeasurementsInfo)
private val View.touchView: ConstraintLayout get() = findViewById(R.id.touchView)
private val View.tvSave: TextView get() = findViewById(R.id.tvSave)
private val View.vDelimiter: View get() = findViewById(R.id.vDelimiter)
private val View.vSettingsGradient: View get() = findViewById(R.id.vSettingsGradient)

/**
 * Edit screen that forwards measurement, settings, palette and temperature-range events to a
 * WelreRaImageEditListener. setComponents supplies the listener, and until then the optional calls
 * do nothing.
 */
class WelreRaImageEditView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
        WelreRaMeasurementListActionListener,
        WelreRaImageSettingsListActionListener,
        WelreRaPaletteSelectorActionListener,
        WelreRaTempRangeViewActionListener {


    // View handling
    private var consumerSpotActive: Boolean = false
    // Spot added and removed by the consumer measurements toggle; setComponents replaces it when a
    // single spot measurement is passed.
    private var singleSpotItem: WelreRaMeasurementItem = WelreRaMeasurementItem(WelreRaMeasurementItemType.SPOT)
    // Flipped only by the ivSettings click handler, which onColorClicked and onLevelSpanClicked
    // also trigger through callOnClick.
    private var settingsShown: Boolean = false
    // Records that the user opened the temperature range column, so IR and MSX can show it again
    // after DC mode hid it.
    private var irScaleActive: Boolean = false

    // State handling
    private var imageModeSelected: ImageMode = ImageMode.MSX
    // Set from setComponents and by paletteChanged, and reapplied to the selectors when they open
    // or the orientation changes.
    private var selectedPaletteIndex: Int = 0
    // Last bitmap the listener returned for IR, MSX or a palette change; dcBitmap is set only by
    // setComponents.
    private var irBitmap: Bitmap? = null
    private var dcBitmap: Bitmap? = null


    // Host side of the screen: the methods that return a Bitmap supply the image to display, and
    // the others receive the user's choices.
    interface WelreRaImageEditListener {

        class TemperatureSpan(val minTemp: String, val maxTemp: String)

        fun onSaveButtonPressed()

        fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem)

        fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem)

        fun onIrSelected(): Bitmap

        fun onDontSaveChangesPressed()

        fun onDCSelected()

        fun onMsxSelected(): Bitmap

        fun isDCSelected(): Boolean

        val minTempRange: Double

        val maxTempRange: Double

        fun setIRScaleTempRange(minTempRange: Double, maxTempRange: Double)

        fun getIRImageDefaultMode(): Bitmap

        /**
         * The returned strings are shown on the scale exactly as given, max first.
         */
        fun onTempSpanChange(delta: Double): TemperatureSpan

        fun onPaletteChanged(paletteIndex: Int): Bitmap

        /**
         * The result goes to irScale.bitmapToTempRange to draw the scale, and it may be null.
         */
        fun showLevelSpan(): Bitmap?

        fun convertKelvinToTemperature(temperatureKelvin: Float): String

        fun convertTemperatureToKelvin(temperature: String): Float

        /**
         * Told when the measurement list opens (true) or closes (false).
         */
        fun onEditMeasurementList(shouldSave: Boolean) {}

        fun hideLevelSpan() {}
    }

    enum class ImageMode {
        MSX, IR, DC
    }

    // Also called from setComponents and from the consumer measurements toggle, not only by the
    // measurement list.
    override fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem) {
        welreRaImageEditListener?.onMeasurementItemAdded(measurementItem)
    }

    override fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem) {
        welreRaImageEditListener?.onMeasurementItemRemoved(measurementItem)
    }

    override fun onMeasurementListDisplayed() {
    }

    // Shows the listener's IR bitmap and re-enables the level span and color items; with no
    // listener the stored bitmap becomes null and the picture is cleared.
    override fun onIrSelected(userTriggered: Boolean) {
        irBitmap = welreRaImageEditListener?.onIrSelected()

        ivPicture.setImageBitmap(irBitmap)
        imageModeSelected = ImageMode.IR
        f1ImageSettingsList.disableLevelSpan(false)
        f1ImageSettingsList.disableColor(false)
        if (irScaleActive) {
            flRightTempRange.show()
        }
    }

    // Shows the dcBitmap given to setComponents rather than anything the listener returns, and
    // disables the level span and color items. irScaleActive stays unchanged, so switching back to
    // IR or MSX reopens the range column.
    override fun onDcSelected(userTriggered: Boolean) {
        welreRaImageEditListener?.onDCSelected()

        ivPicture.setImageBitmap(dcBitmap)
        imageModeSelected = ImageMode.DC
        f1ImageSettingsList.disableLevelSpan()
        f1ImageSettingsList.disableColor()
        if (irScaleActive) {
            flRightTempRange.hide()
        }
    }

    /**
     * VividIR processing belongs to the live stream; a saved image has no mode to change.
     */
    override fun onVividIrModeClicked(vividIrMode: WelreRaImageSettingsList.VividIrMode) {}

    // Same steps as onIrSelected, except that the bitmap comes from onMsxSelected.
    override fun onMsxSelected(userTriggered: Boolean) {
        irBitmap = welreRaImageEditListener?.onMsxSelected()

        ivPicture.setImageBitmap(irBitmap)
        imageModeSelected = ImageMode.MSX
        f1ImageSettingsList.disableLevelSpan(false)
        f1ImageSettingsList.disableColor(false)
        if (irScaleActive) {
            flRightTempRange.show()
        }
    }

    override fun onAlignmentClicked() {
    }

    // Chooses the selector that matches the orientation. Only the landscape one gets its index
    // here, because initializePaletteSelector already set the portrait one. The touch view catches
    // taps outside, and the settings button's listener then flips settingsShown, closing the
    // settings list when it is open.
    override fun onColorClicked() {
        if (isLandscape()) {
            f1PaletteSelectorLandscape.show()
            f1PaletteSelectorLandscape.setSelectedIndex(selectedPaletteIndex)
        } else {
            f1PaletteSelector.show()
        }
        f1PaletteTouchView.show()
        f1DoneAndCancel.hideCancelButton()
        ivSettings.callOnClick()
    }

    private fun isLandscape() =
            resources.configuration.orientation == ORIENTATION_LANDSCAPE

    override fun onUnLockLevelSpan(changeActiveMode: Boolean, userTriggered: Boolean) {
    }

    override fun onLockLevelSpan(userTriggered: Boolean) {
    }

    override fun onTempRangeClicked() {
    }

    // Toggles the range column. Opening it pushes the listener's current min and max through
    // onTempRangeMaxMinChange, so the scale text and image start in sync; this path needs
    // setComponents to have run, because the listener is read with !!.
    override fun onLevelSpanClicked() {
        ivSettings.callOnClick()
        if (flRightTempRange.visibility == VISIBLE) {
            flRightTempRange.hide()
            irScaleActive = false
        } else {
            flRightTempRange.show()
            irScaleActive = true
            irScale.showTempRangeView()

            welreRaImageEditListener?.showLevelSpan()
            onTempRangeMaxMinChange(welreRaImageEditListener!!.minTempRange, welreRaImageEditListener!!.maxTempRange)
        }
    }

    // Locale.ENGLISH keeps a dot as the decimal mark: min 20.04 and max 35.56 become "20.0" and
    // "35.6", passed max first. The picture is re-fetched only outside DC mode, so a DC image
    // stays on screen.
    override fun onTempRangeMaxMinChange(min: Double, max: Double, isInitializing: Boolean) {
        val minString = String.format(Locale.ENGLISH, "%.1f", min)
        val maxString = String.format(Locale.ENGLISH, "%.1f", max)
        welreRaImageEditListener?.setIRScaleTempRange(min, max)
        irScale.setRangeText(maxString, minString)
        if (imageModeSelected != ImageMode.DC) {
            ivPicture.setImageBitmap(welreRaImageEditListener?.getIRImageDefaultMode())
        }
        irScale.bitmapToTempRange(welreRaImageEditListener?.showLevelSpan())
    }

    // Looks the view up again on each read and types it as ViewGroup.
    val touchView: ViewGroup
        get() = findViewById(R.id.touchView)

    fun getImageSettingsList(): WelreRaImageSettingsList {
        return f1ImageSettingsList
    }

    override fun onSpotNameNeeded(type: WelreRaMeasurementItemType, count: Int): String? {
        // The qualified super call selects WelreRaMeasurementListActionListener's default naming.
        return super<WelreRaMeasurementListActionListener>.onSpotNameNeeded(type, count)
    }

    // The listener turns the delta into a new span. As with onLevelSpanClicked, this needs
    // setComponents to have run, because the result is read with !!.
    override fun onTempSpanChange(delta: Double) {
        val tempSpan = welreRaImageEditListener?.onTempSpanChange(delta)
        irScale.setRangeText(tempSpan!!.maxTemp, tempSpan.minTemp)
        irScale.bitmapToTempRange(welreRaImageEditListener?.showLevelSpan())
        if (imageModeSelected != ImageMode.DC) {
            ivPicture.setImageBitmap(welreRaImageEditListener?.getIRImageDefaultMode())
        }
    }

    // Repeating the current index does nothing, so choosing index 2 twice calls the listener once.
    // In DC mode the new bitmap is stored but not shown. isShown also checks ancestors, so the
    // scale is redrawn only when the column is really on screen.
    override fun paletteChanged(index: Int) {
        if (selectedPaletteIndex != index) {
            selectedPaletteIndex = index
            irBitmap = welreRaImageEditListener?.onPaletteChanged(index)
            if (imageModeSelected != ImageMode.DC) {
                ivPicture.setImageBitmap(irBitmap)
            }

            if (flRightTempRange.isShown) {
                irScale.bitmapToTempRange(welreRaImageEditListener?.showLevelSpan())
            }
        }
    }

    override fun onHidden(view: View) {
    }

    // The index is ignored: this closes both selectors and the touch view, and is used as the
    // generic close action.
    override fun paletteSelected(index: Int) {
        f1PaletteSelector.hide()
        f1PaletteSelectorLandscape.hide()
        f1PaletteTouchView.hide()
    }

    // Stays null until setComponents, so every ?. call before then is skipped.
    private var welreRaImageEditListener: WelreRaImageEditListener? = null

    // inflate with a non-null root attaches the layout and returns that root, so this holds this
    // view itself.
    private lateinit var inflatedView: View
    // Call this once after construction, before the user interacts. Each call replaces the click
    // handlers of tvSave, ivMeasurements and ivSettings.
    fun setComponents(welreRaImageEditListener: WelreRaImageEditListener, irBitmap: Bitmap, dcBitmap: Bitmap, isConsumer: Boolean, paletteIndex: Int, singleSpotMeasurement: WelreRaMeasurementItem? = null, allowAllMeasurementTypes: Boolean = true) {
        // A consumer toggle starts active only when a spot was supplied.
        consumerSpotActive = singleSpotMeasurement != null
        if (singleSpotMeasurement != null) {
            singleSpotItem = singleSpotMeasurement

            ivMeasurements.setImageResource(R.drawable.flir_one_measurements_active)
            onMeasurementItemAdded(singleSpotMeasurement)
        } else {
            ivMeasurements.setImageResource(R.drawable.flir_one_measurements)
        }
        this.welreRaImageEditListener = welreRaImageEditListener
        this.irBitmap = irBitmap
        this.dcBitmap = dcBitmap
        // The lambda captures the parameter, not the field.
        tvSave.setOnClickListener { welreRaImageEditListener.onSaveButtonPressed() }
        ivPicture.setImageBitmap(irBitmap)
        if (isConsumer) {
            f1ImageSettingsList.disableLevelSpan(true)
            ivMeasurements.setOnClickListener {
                // The if expression yields the new state: an active toggle removes singleSpotItem
                // and becomes false, and an inactive one adds it and becomes true.
                consumerSpotActive = if (consumerSpotActive) {
                    ivMeasurements.setImageResource(R.drawable.flir_one_measurements)
                    onMeasurementItemRemoved(singleSpotItem)
                    false
                } else {
                    ivMeasurements.setImageResource(R.drawable.flir_one_measurements_active)
                    onMeasurementItemAdded(singleSpotItem)
                    true
                }
            }
        } else {
            ivMeasurements.setOnClickListener {
                // Only GONE counts as closed, so VISIBLE or INVISIBLE both close the list on
                // click. While it is open the info column is dimmed to 0.23 alpha.
                if (f1MeasurementsView.visibility == View.GONE) {
                    f1MeasurementsView.visibility = View.VISIBLE
                    ivMeasurements.setImageResource(R.drawable.flir_one_measurements_active)
                    llMeasurementsInfo.alpha = 0.23f
                    welreRaImageEditListener.onEditMeasurementList(true)
                } else {
                    f1MeasurementsView.visibility = View.GONE
                    ivMeasurements.setImageResource(R.drawable.flir_one_measurements)
                    llMeasurementsInfo.alpha = 1.0f
                    welreRaImageEditListener.onEditMeasurementList(false)
                }
            }
        }
        ivSettings.setOnClickListener {
            if (settingsShown) {
                f1ImageSettingsList.hideImageSettingsList()
                ivSettings.setImageResource(R.drawable.flir_one_settings)
                vSettingsGradient.visibility = View.GONE
            } else {
                // Closes any open palette selector first, so it and the settings list are never
                // open together.
                paletteSelected(selectedPaletteIndex)
                f1ImageSettingsList.showImageSettingsList()
                ivSettings.setImageResource(R.drawable.flir_one_settings_active)
                vSettingsGradient.visibility = View.VISIBLE
            }
            settingsShown = !settingsShown
        }
        // Must come before initializePaletteSelector, which applies this index to the portrait
        // selector.
        selectedPaletteIndex = paletteIndex

        initializePaletteSelector()
        irScale.hideLockView()
        // Without all measurement types only spots and the hot and cold spots are offered.
        f1MeasurementsView.setHotColdSpotsAvailability(!allowAllMeasurementTypes)
    }

    // Runs after every property initializer above it. Inflation must come before the child lookups
    // that follow, because the getters search this view's children.
    init {
        inflatedView = inflate(context, R.layout.flir_one_image_edit_screen, this)
        f1MeasurementsView.setMeasurementsListener(this)
        f1ImageSettingsList.setImageSettingsListActionListener(this)
        f1ImageSettingsList.disableTempRangeItem(true)
        irScale.setTempRangeActionListener(this)
        irScale.setLockedRange()
        f1ImageSettingsList.disableCameraAlignment()
    }

    // Pairs entry i of the two parallel typed arrays into one item, with -1 where an entry has no
    // resource id. The count comes from the names array alone. Both arrays are recycled once read,
    // and each selector gets its own array of the shared items.
    private fun initializePaletteSelector() {
        f1PaletteSelector.setPaletteSelectorActionListener(this)
        f1PaletteSelectorLandscape.setPaletteSelectorActionListener(this)

        val paletteNames = resources.obtainTypedArray(R.array.f1e_palette_names)
        val paletteImages = resources.obtainTypedArray(R.array.f1e_palette_images)
        val paletteList: MutableList<WelreRaPaletteSelectorItem> = mutableListOf()
        val listSize = paletteNames.length()
        if (listSize > 0) {
            for (i in 0 until listSize) {
                paletteList.add(WelreRaPaletteSelectorItem(paletteNames.getResourceId(i, -1), paletteImages.getResourceId(i, -1)))
            }
        }
        paletteImages.recycle()
        paletteNames.recycle()
        f1PaletteSelectorLandscape.setItems(paletteList.toTypedArray())
        f1PaletteSelector.setItems(paletteList.toTypedArray())

        // A tap outside the selector closes it without changing the palette.
        f1PaletteTouchView.setOnClickListener { paletteSelected(selectedPaletteIndex) }

        f1PaletteSelector.setSelectedIndex(selectedPaletteIndex)
        f1PaletteSelector.showPaletteSelector()
        f1PaletteSelectorLandscape.showPaletteSelector()
    }

    fun getPictureImageView(): ImageView {
        return ivPicture
    }

    // Forwards the active mode button to the settings list.
    fun setImageMode(welreRaImageModeActiveButton: WelreRaImageModeActiveButton) {
        f1ImageSettingsList.setActiveButton(welreRaImageModeActiveButton)
    }

    fun getOverlayView(): ViewGroup {
        return flOverlay
    }

    // Hiding uses remove, while showing uses show, for both the toolbar and the delimiter row.
    fun setToolbarVisibility(isVisible: Boolean) {
        val toolbar = inflatedView.findViewById<ConstraintLayout>(R.id.clToolbar)
        val bottomRow = inflatedView.findViewById<View>(R.id.vDelimiter)
        if (isVisible) {
            toolbar.show()
            bottomRow.show()
        } else {
            toolbar.remove()
            bottomRow.remove()
        }
    }

    // Waits for the next global layout, so the selector has its size in the new orientation before
    // the index is applied. If the other orientation's selector was open, visibility swaps to the
    // new one. Each listener removes itself, so it runs once per call.
    fun onOrientationChange() {
        if (isLandscape()) {
            f1PaletteSelectorLandscape.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            f1PaletteSelectorLandscape.setSelectedIndex(selectedPaletteIndex)
                            if (f1PaletteSelector.isShown) {
                                f1PaletteSelector.hide()
                                f1PaletteSelectorLandscape.show()
                            }
                            f1PaletteSelectorLandscape.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
            )
        } else {
            f1PaletteSelector.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            f1PaletteSelector.setSelectedIndex(selectedPaletteIndex)
                            if (f1PaletteSelectorLandscape.isShown) {
                                f1PaletteSelector.show()
                                f1PaletteSelectorLandscape.hide()
                            }
                            f1PaletteSelector.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
            )
        }
    }

    //show image edit confirmation
    fun showConfirmDialog() {
        // Yes saves through the listener, No discards through onDontSaveChangesPressed, and Cancel
        // only dismisses, leaving the editor open.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.f1_exit)
        builder.setMessage(R.string.f1_save_changes)
                .setPositiveButton(R.string.f1_yes)
                { dialog, whichButton ->
                    dialog.dismiss()
                    welreRaImageEditListener?.onSaveButtonPressed()
                }
                .setNegativeButton(R.string.f1_no)
                { dialog, which ->
                    dialog.dismiss()
                    welreRaImageEditListener?.onDontSaveChangesPressed()
                }
                .setNeutralButton(R.string.f1_cancel)
                { dialog, which -> dialog.dismiss() }.show()
    }

    // Delegates to the measurement list; enableEvent is passed through unchanged.
    fun addMeasurementOfType(measurementType: WelreRaMeasurementItemType, enableEvent: Boolean = true): WelreRaMeasurementItem {
        return f1MeasurementsView.addMeasurementOfType(measurementType, enableEvent)
    }

    /**
     * Shows the values of one measurement in the info column, one row per measurement id.
     */
    fun updateMeasurementParamsView(measurementParams: MeasurementParams) {
        // Rows are matched by a tag equal to measurementId. The first update for an id creates and
        // appends a row, and later ones reuse it, so id 7 updated twice gives one row.
        val row = llMeasurementsInfo.findViewWithTag<MeasurementParamsView>(measurementParams.measurementId)
            ?: MeasurementParamsView(context).also {
                it.tag = measurementParams.measurementId
                llMeasurementsInfo.addView(it)
            }
        row.updateParams(measurementParams)
    }

    // Does nothing when no row carries this id.
    fun removeMeasurementParamsView(measurementId: Long) {
        llMeasurementsInfo.findViewWithTag<View>(measurementId)?.let { llMeasurementsInfo.removeView(it) }
    }

    // These three delegate to the measurement list so the host can refresh its labels.
    fun refreshSpotsLabel() = f1MeasurementsView.refreshSpotsLabel()

    fun refreshBoxesLabel() = f1MeasurementsView.refreshBoxesLabel()

    fun refreshCirclesLabel() = f1MeasurementsView.refreshCirclesLabel()
}
