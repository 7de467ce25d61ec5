/*
 * Builds a live thermal camera screen from one inflated layout, registers itself as the listener
 * of each child widget, and turns their callbacks into calls on one host listener and into show
 * and hide animations on sibling widgets. Data goes down when the host calls setters such as the
 * palette, range text, measurement, rotation and calibration methods, which look up the child by
 * id on every call. Events come back up through the overridden listener methods. Those methods
 * share a few flags: activeMode, levelSpanActive, hasHiddenLevelSpan, isMeasurementListVisible and
 * recordingInProgress. The scale's own isTemporaryHidden flag decides whether closing an overlay
 * brings the scale back.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelector
import com.zentetor.uilib.component.temprange.TempRangeSelectListener
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelectedRange

import java.util.Locale

/**
 * Composite live-camera screen. It receives the callbacks of every child widget and forwards the
 * ones the host cares about to a single WelreRaLiveViewActionListener. activeMode records which
 * overlay is open or closing, and several callbacks (onHidden, onDone, onSpotMeter) branch on it,
 * so each transition must set it before triggering child animations.
 */
class WelreRaLiveView : ConstraintLayout, WelreRaRecordSelectorActionListener, WelreRaLiveRecordActionListener,
        WelreRaImageSettingsListActionListener, WelreRaDoneAndCancelActionListener,
        WelreRaCameraAlignmentActionListener, WelreRaPaletteSelectorActionListener,
        WelreRaTempRangeViewActionListener, WelreRaToolbarActionListener, WelreRaMeasurementListActionListener,
        WelreRaNotificationActionListener {

    /**
     * Each constant carries its angle in degrees. handleRotation applies that angle to the toolbar
     * icons, the scale frame and the active time-elapse label.
     */
    enum class RotationFlag(val angle: Float) {
        ZERO_DEGREE(0f), NINETY_DEGREE(90f), ONE_EIGHTY_DEGREE(180f), TWO_SEVENTY_DEGREE(270f)
    }

    /**
     * Nullable, but onSpotMeter only tests it with == true, so null and false both take the
     * measurement-list path.
     */
    private var singleSpotFeature: Boolean? = false
    /**
     * Holds the first listed measurement found on the last single-spot press. It is rewritten on
     * each press and is read only inside onSpotMeter.
     */
    private var singleSpotMeasurementItem: WelreRaMeasurementItem? = null

    /**
     * When this is null, every forwarding call is skipped through ?. except in checkPermission,
     * which then runs the click handler itself.
     */
    private var listener: WelreRaLiveViewActionListener? = null
    private var activeMode = ActiveMode.LIVE
    /**
     * onSpotMeter flips this on each press that is not ignored. It decides whether the next press
     * closes the list or opens it.
     */
    private var isMeasurementListVisible = false
    /**
     * paletteChanged writes it. A tap on the palette touch view commits this index through
     * paletteSelected.
     */
    internal var selectedPaletteIndex: Int = 0
    private var componentView: View
    /**
     * Non-null while a sidebar fade is running. Both fade methods return at once while it is set,
     * and each fade's end action clears it.
     */
    private var sidebarGradientAnimator: ViewPropertyAnimator? = null
    /**
     * A resource integer read once, at construction. It is used as the duration of the sidebar
     * fades.
     */
    private val animationSpeed = context.resources.getInteger(R.integer.f1_default_anim_speed).toLong()
    /**
     * Set by showLevelSpan(true). While it is set, the IR and MSX callbacks do not re-enable the
     * level-span toggle and shouldShowIRScale returns false.
     */
    private var hasHiddenLevelSpan = false

    /**
     * Kept in step with the record start and stop callbacks. handleRotation uses it to decide
     * whether the new time-elapse label is displayed or only assigned.
     */
    private var recordingInProgress: Boolean = false

    /**
     * Declared lateinit, but init assigns it before anything else, so handleRotation can always
     * compare against it.
     */
    private lateinit var rotationFlag: RotationFlag
    /**
     * True while the user has opened the scale from the toolbar. It gates bitmapToTempRange and
     * setRangeText. Overlays pass it as temporaryHidden when they hide the scale, so the scale
     * comes back only if it was open.
     */
    private var levelSpanActive = false
    /**
     * Most overlays have an OPENED and a CLOSED state. The measurement list also has OPENING and
     * CLOSING for while its animation runs. SPAN_LOCK_CHANGED comes from the lock and unlock
     * callbacks.
     */
    enum class ActiveMode {
        LIVE, IMAGE_SETTINGS_OPENED, IMAGE_SETTINGS_CLOSED, TEMP_RANGE_SELECTOR_OPENED, TEMP_RANGE_SELECTOR_CLOSED, LEVEL_SPAN_OPENED,
        LEVEL_SPAN_CLOSED, SPAN_LOCK_CHANGED, CAMERA_ALIGNMENT_OPENED, CAMERA_ALIGNMENT_CLOSED, PALETTE_SELECTOR_OPENED,
        PALETTE_SELECTOR_CLOSED, MEASUREMENT_LIST_OPENING, MEASUREMENT_LIST_CLOSING, MEASUREMENT_LIST_OPENED, MEASUREMENT_LIST_CLOSED
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one, with null
     * attributes and default style 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the property initialisers declared above it and before rangeTexts, selectedRange,
     * cameraInfo and TAG, which are declared later in the body. prepareView must come first,
     * because every findViewById below searches the layout it adds as a child.
     */
    init {
        rotationFlag = RotationFlag.ZERO_DEGREE
        componentView = prepareView()
        componentView.findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).setLiveRecordActionListener(this)
        componentView.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).setImageSettingsListActionListener(this)
        componentView.findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).setDoneAndCancelActionListener(this)
        componentView.findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).setCameraAlignmentActionListeners(this)
        componentView.findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).setWelreRaRecordSelectorActionListener(this)
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).setPaletteSelectorActionListener(this)
        findViewById<FrameLayout>(R.id.f1PaletteTouchView).setOnClickListener { paletteLiveViewClicked() }
        findViewById<WelreRaTempRangeView>(R.id.irScale).setTempRangeActionListener(this)
        // Only registers a layout listener. The label moves after the first layout pass that gives
        // it a size.
        adjustVerticalTimeElapse()
        findViewById<WelreRaToolbar>(R.id.f1Toolbar).setToolbarActionListener(this)
        findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).setMeasurementsListener(this)
        findViewById<WelreRaNotificationView>(R.id.f1NotificationView).addNotificationActionListener(this)
        findViewById<WelreRaTempRangeView>(R.id.irScale).enableEditMinMax()
        // The horizontal label is the starting time-elapse view, matching the ZERO_DEGREE starting
        // rotation.
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).setTimeElapseInfoView(findViewById(R.id.horizontalTransparentInfo))
        // Opens closed: the palette strip, the alignment slider and its label, Done, Cancel and
        // the scale show only once their setting is picked or a camera gives its range.
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).hidePaletteSelector()
        findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).hideSlider()
        findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).hideTransparentInfo()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideDoneButton(0, true)
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton(0, true)
        // Hides the scale with duration 0, so it is not visible when the screen first appears.
        hideAllTempSpans()
    }

    /**
     * Swipes are passed straight to the record selector. There is no activeMode check here.
     */
    fun onSwipeUp() {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).slideRecordSelectorViewUp()
    }

    fun onSwipeDown() {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).slideRecordSelectorViewDown()
    }

    fun setActiveImageButton(activeImageButton: WelreRaImageModeActiveButton) {
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).setActiveButton(activeImageButton)
    }


    /**
     * Passing levelSpanActive as temporaryHidden marks the scale for restoring only when the user
     * had it open. onRecordSelectorCollapsing then brings it back.
     */
    override fun onRecordSelectorExpanding() {
        findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView(temporaryHidden = levelSpanActive)
    }

    /**
     * Restores the scale only if three things hold: it was hidden temporarily, the image settings
     * list is not open, and shouldShowIRScale allows it (not DC mode, and level span not hidden by
     * the host).
     */
    override fun onRecordSelectorCollapsing() {
        val tempRangeView = findViewById<WelreRaTempRangeView>(R.id.irScale)
        if (tempRangeView.isTemporaryHidden) {
            if (activeMode != WelreRaLiveView.ActiveMode.IMAGE_SETTINGS_OPENED) {
                if (shouldShowIRScale()) {
                    findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView(100)
                }
            }
        }
    }


    fun showGalleryButton() {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).showGalleryButton()
    }

    fun hideGalleryButton() {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).hideGalleryButton()
    }

    fun showToolbarView(showView: Boolean) {
        findViewById<WelreRaToolbar>(R.id.f1Toolbar).showToolbarComponents(showView)
    }

    fun wireFlashEffect(flashLayout: ViewGroup) {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).wireFlashEffect(flashLayout)
    }

    fun setLiveViewActionListener(listener: WelreRaLiveViewActionListener?) {
        this.listener = listener
    }

    fun setActivePalette(index: Int) {
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).setSelectedIndex(index)
    }

    fun setPaletteItems(palettes: Array<WelreRaPaletteSelectorItem>) {
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).setItems(palettes)
    }

    /**
     * Ignored unless the level span is active. A null bitmap is passed through to the scale
     * unchanged.
     */
    fun bitmapToTempRange(bitmap: Bitmap?) {
        if (levelSpanActive) {
            findViewById<WelreRaTempRangeView>(R.id.irScale).bitmapToTempRange(bitmap)
        }
    }

    /**
     * Same gate as bitmapToTempRange: while the level span is closed, range text is dropped and
     * not stored.
     */
    fun setRangeText(highRangeText: String, lowRangeText: String) {
        if (levelSpanActive) {
            findViewById<WelreRaTempRangeView>(R.id.irScale).setRangeText(highRangeText, lowRangeText)
        }
    }

    override fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem) {
        listener?.onMeasurementAdded(measurementItem)
    }

    override fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem) {
        listener?.onMeasurementRemoved(measurementItem)
    }

    /**
     * Returns the item the measurements view creates. enableEvent is passed through as given, with
     * a default of true.
     */
    fun addMeasurementOfType(measurementType: WelreRaMeasurementItemType, enableEvent: Boolean = true): WelreRaMeasurementItem {
        return findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).addMeasurementOfType(measurementType, enableEvent)
    }

    private fun measurementItemRemove(measurementItem: WelreRaMeasurementItem) {
        findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).measurementItemRemove(measurementItem)
    }

    fun getMeasurementItemsInList(): List<WelreRaMeasurementItem> {
        return findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).getSpotItems()
    }

    /**
     * Returns null for every type and counter and leaves naming to the measurements view.
     */
    override fun onSpotNameNeeded(measurementItemType: WelreRaMeasurementItemType, counter: Int): String? {
        return null
    }

    fun initMeasurementItemsInList() {
        findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).setupDefaultList()
    }

    fun addNotification(notification: WelreRaNotificationItem) {
        findViewById<WelreRaNotificationView>(R.id.f1NotificationView).addNotification(notification)
    }

    fun getNotificationView(): WelreRaNotificationView {
        return findViewById(R.id.f1NotificationView)
    }

    /**
     * Index 0 holds the low-range text and index 1 the high-range text. Both start empty, and the
     * whole list is sent again on each change.
     */
    private val rangeTexts = arrayListOf("", "")
    /**
     * Starts at LOW_GAIN. Its type value is sent to the selector as the selected row index.
     */
    private var selectedRange = WelreRaTempRangeSelectedRange.LOW_GAIN

    /** The connected camera's info, one line a field. */
    var cameraInfo: String? = null
        /**
         * Only setCameraInfo writes it. Outside callers can read it but not assign it.
         */
        private set

    fun setCameraInfo(info: String) {
        cameraInfo = info
    }

    /** The range selector's rows are the low range, then the high range; a pick goes to the listener. */
    fun setLowRangeText(text: String) {
        // Updates one row, then showRanges sends both rows and the current selection again.
        rangeTexts[0] = text
        showRanges()
    }

    fun setHighRangeText(text: String) {
        // Same flow as setLowRangeText, for the second row.
        rangeTexts[1] = text
        showRanges()
    }

    /**
     * Changing the selection alone also resends both row texts.
     */
    fun setSelectedRange(range: WelreRaTempRangeSelectedRange) {
        selectedRange = range
        showRanges()
    }

    /**
     * Each call gives the selector a new anonymous listener. On a pick, the index is mapped back
     * through typeToEnum. LOW_GAIN calls onLowGain and any other range calls onHighGain.
     */
    private fun showRanges() {
        setRanges(rangeTexts, selectedRange.type, object : TempRangeSelectListener {
            override fun tempRangeSelected(tempRangeIndex: Int, userTriggered: Boolean) {
                // If typeToEnum returns null, this returns from tempRangeSelected only.
                // selectedRange stays as it was and the host is not told.
                selectedRange = WelreRaTempRangeSelectedRange.typeToEnum(tempRangeIndex) ?: return
                if (selectedRange == WelreRaTempRangeSelectedRange.LOW_GAIN) listener?.onLowGain() else listener?.onHighGain()
            }
        })
    }

    /**
     * selectedIndex defaults to 0. showRanges always passes the index of selectedRange explicitly.
     */
    fun setRanges(ranges: ArrayList<String>,
                  selectedIndex: Int = 0,
                  tempRangeSelectListener: TempRangeSelectListener) {
        findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).setRanges(ranges, selectedIndex, tempRangeSelectListener)
    }

    /**
     * The toolbar's navigation tap reaches the host as onHamburgerPressed.
     */
    override fun onNavigation() {
        listener?.onHamburgerPressed()
    }

    /**
     * Toggles between opening and closing the scale, based on levelSpanActive alone.
     */
    override fun onLevelSpan() {
        if (levelSpanActive) {
            onHideLevelSpanClicked()
        } else {
            onShowLevelSpanClicked()
        }
    }

    /**
     * Each disable method passes its flag, default true, to the image settings list.
     */
    fun disableImageModeToggle(flag: Boolean = true) {
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableImageModeToggle(flag)
    }

    fun disableTempRangeItem(flag: Boolean = true) {
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableTempRangeItem(flag)
    }

    fun disableCameraAlignmentItem(flag: Boolean = true) {
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableCameraAlignment(flag)
    }

    /**
     * With true, the toolbar toggle is disabled and the scale hidden at once. With false, only the
     * flag is cleared: the toggle comes back on the next IR or MSX callback, and the scale is not
     * shown here.
     */
    fun showLevelSpan(hideLevelSpan: Boolean = false) {
        hasHiddenLevelSpan = hideLevelSpan
        if (hideLevelSpan) {
            findViewById<WelreRaToolbar>(R.id.f1Toolbar).disableLevelSpan()
            findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView(0)
        }
    }

    /**
     * This version of the image settings list has no Vivid IR row, so there is nothing to hide.
     */
    fun disableVividIr(flag: Boolean = true) {}

    /**
     * Decides which branch onSpotMeter takes on each later press.
     */
    fun enableSingleSpotFeature(singleSpotFeature: Boolean) {
        this.singleSpotFeature = singleSpotFeature
    }

    /**
     * In single-spot mode the press toggles one spot: it removes the first listed item if there is
     * one, otherwise it adds a SPOT. Otherwise the press closes whichever overlay activeMode
     * names, then opens or closes the measurement list.
     */
    override fun onSpotMeter() {
        if (singleSpotFeature == true) {
            singleSpotMeasurementItem = getMeasurementItemsInList().firstOrNull()
            singleSpotMeasurementItem?.let {
                measurementItemRemove(it)
            } ?: run {
                addMeasurementOfType(WelreRaMeasurementItemType.SPOT)
            }
        } else {
            // Presses while the list is animating are ignored. Otherwise isMeasurementListVisible
            // would flip a second time and no longer match what is on screen.
            if (activeMode != ActiveMode.MEASUREMENT_LIST_OPENING && activeMode != ActiveMode.MEASUREMENT_LIST_CLOSING) {
                if (activeMode == ActiveMode.IMAGE_SETTINGS_OPENED) {
                    findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
                    findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton(0, true)
                    hideSidebarGradient()
                }
                if (activeMode == ActiveMode.PALETTE_SELECTOR_OPENED) {
                    findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).hidePaletteSelector()
                }
                if (activeMode == ActiveMode.CAMERA_ALIGNMENT_OPENED) {
                    findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).hideSlider()
                    findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).hideTransparentInfo(0)
                }
                if (activeMode == ActiveMode.TEMP_RANGE_SELECTOR_OPENED) {
                    findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).hideTempRangeSelector()
                }
                // Example from LIVE with the list hidden: the mode becomes OPENING, the scale and
                // record group are hidden, and onLiveRecordHidden sees OPENING and shows the list
                // and Done. Later, onMeasurementListDisplayed sets OPENED.
                if (isMeasurementListVisible) {
                    // Set before hideMeasurementList so that onHidden, when it runs in this mode,
                    // moves to MEASUREMENT_LIST_CLOSED and brings back the record group and the
                    // scale.
                    activeMode = ActiveMode.MEASUREMENT_LIST_CLOSING
                    findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).hideMeasurementList()
                    findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideDoneButton()
                } else {
                    activeMode = ActiveMode.MEASUREMENT_LIST_OPENING
                    findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView(temporaryHidden = levelSpanActive)
                    hideLiveRecordView()
                }
                // Flipped on both paths. The record selector is slid down in either case.
                isMeasurementListVisible = !isMeasurementListVisible
                findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).slideRecordSelectorViewDown()
            }
        }
    }

    override fun onCalibration() {
        listener?.onTriggerCalibration()
    }

    override fun onTimer() {

    }

    /**
     * The toast text is upper-cased with the default locale. stopCalibrationAnim hides the static
     * toast again.
     */
    fun startCalibrationAnim() {
        findViewById<WelreRaToolbar>(R.id.f1Toolbar).startCalibrationAnim()
        findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(context.resources.getString(R.string.f1_calibration).uppercase(Locale.getDefault()))
        findViewById<WelreRaToast>(R.id.f1ToastView).showStaticToast()
    }

    fun stopCalibrationAnim() {
        findViewById<WelreRaToolbar>(R.id.f1Toolbar).stopCalibrationAnim()
        findViewById<WelreRaToast>(R.id.f1ToastView).hideStaticToast()
    }

    override fun onGalleryClicked() {
        listener?.onOpenGallery()
    }

    /**
     * With a listener, the listener receives clickHandler through onCheckPermission. With no
     * listener, the handler runs at once.
     */
    override fun checkPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit) {
        listener?.run {
            onCheckPermission(buttonType, clickHandler)
        } ?: clickHandler()
    }

    override fun onTakePhoto() {
        listener?.onTakePhoto()
    }

    /**
     * The flag is set after the host is told. handleRotation reads it to choose between showing
     * and only assigning the time label.
     */
    override fun onRecordVideoStart() {
        listener?.onStartRecordVideo()
        recordingInProgress = true
    }

    override fun onRecordVideoStop() {
        listener?.onStopRecordVideo()
        recordingInProgress = false
    }

    /**
     * Opens the settings overlay: the scale is hidden (kept for restoring if the level span was
     * open), the sidebar gradient fades in, the record group hides, and Cancel appears. onCancel
     * reverses this.
     */
    override fun onImageSettingsClicked() {
        activeMode = ActiveMode.IMAGE_SETTINGS_OPENED
        findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView(temporaryHidden = levelSpanActive)
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).showImageSettingsList()
        showSidebarGradient()
        hideLiveRecordView()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).showCancelButton()
    }

    override fun onRecordButtonTypeSelected(recordButtonType: WelreRaRecordButtonType) {
        listener?.onRecordButtonTypeSelected(recordButtonType)
    }

    /**
     * The level-span toggle is re-enabled here unless showLevelSpan(true) turned it off.
     * onMsxSelected follows the same rule.
     */
    override fun onIrSelected(userTriggered: Boolean) {
        if (!hasHiddenLevelSpan) {
            findViewById<WelreRaToolbar>(R.id.f1Toolbar).enableLevelSpan()
        }
        listener?.onIrSelected(userTriggered)
    }

    /**
     * DC mode always disables the toggle. shouldShowIRScale also returns false in DC, so overlays
     * do not bring the scale back.
     */
    override fun onDcSelected(userTriggered: Boolean) {
        findViewById<WelreRaToolbar>(R.id.f1Toolbar).disableLevelSpan()
        listener?.onDcSelected(userTriggered)
    }

    override fun onMsxSelected(userTriggered: Boolean) {
        if (!hasHiddenLevelSpan) {
            findViewById<WelreRaToolbar>(R.id.f1Toolbar).enableLevelSpan()
        }
        listener?.onMsxSelected(userTriggered)
    }

    /**
     * Swaps the settings list for the palette strip. The touch view over the live image becomes
     * visible, so a tap there commits selectedPaletteIndex through paletteLiveViewClicked.
     */
    override fun onColorClicked() {
        activeMode = ActiveMode.PALETTE_SELECTOR_OPENED
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        hideSidebarGradient()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).showPaletteSelector(300)
        findViewById<FrameLayout>(R.id.f1PaletteTouchView).visibility = View.VISIBLE
    }

    /**
     * Swaps the settings list for the alignment slider and its label. onClick confirms the value
     * and closes them.
     */
    override fun onAlignmentClicked() {
        activeMode = ActiveMode.CAMERA_ALIGNMENT_OPENED
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        hideSidebarGradient()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
        findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).showSlider(300)
        findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).showTransparentInfo(300)
    }

    /**
     * Unlike the palette and alignment paths, this leaves the sidebar gradient showing. onDone
     * fades it out when it closes the selector. The Done button comes from onHidden while the mode
     * is TEMP_RANGE_SELECTOR_OPENED.
     */
    override fun onTempRangeClicked() {
        activeMode = ActiveMode.TEMP_RANGE_SELECTOR_OPENED
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).showTempRangeSelector()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
    }

    override fun onLevelSpanClicked() {

    }

    /**
     * Besides showing the scale, this closes the settings list, Cancel and the gradient and
     * restores the record group, whether or not settings were open.
     */
    private fun onShowLevelSpanClicked() {
        levelSpanActive = true
        activeMode = ActiveMode.LEVEL_SPAN_OPENED
        findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView(300)
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
        hideSidebarGradient()
        showLiveRecordView()
        listener?.onSpanLevelVisible()
    }

    /**
     * The scale is hidden without a temporaryHidden argument, unlike the overlay paths, so the
     * restore checks elsewhere depend on the scale's own flag.
     */
    private fun onHideLevelSpanClicked() {
        levelSpanActive = false
        activeMode = ActiveMode.LEVEL_SPAN_CLOSED
        findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView()
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
        hideSidebarGradient()
        showLiveRecordView()
        listener?.onSpanLevelHidden()
    }

    override fun onLiveRecordDisplayed() {

    }

    /**
     * Only opens the measurement list while the mode is OPENING. Other hides of the record group,
     * such as the image settings path, do nothing here.
     */
    override fun onLiveRecordHidden() {
        if (activeMode == ActiveMode.MEASUREMENT_LIST_OPENING) {
            listener?.onMeasurementListDisplayed()
            findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).showMeasurementList()
            findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).showDoneButton(0)
        }
    }

    override fun notificationClicked(notificationID: Long) {

    }

    override fun notificationDismissed(notificationID: Long) {

    }

    /**
     * The two checks run in order. onSpotMeter changes the mode to MEASUREMENT_LIST_CLOSING, so
     * the second branch does not also run in the same call.
     */
    override fun onDone() {
        if (activeMode == ActiveMode.MEASUREMENT_LIST_OPENED) {
            onSpotMeter()
        }
        if (activeMode == ActiveMode.TEMP_RANGE_SELECTOR_OPENED) {
            activeMode = ActiveMode.TEMP_RANGE_SELECTOR_CLOSED
            findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).hideTempRangeSelector()
            findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideDoneButton()
            hideSidebarGradient()
        }
    }

    /**
     * The mode is set before hiding, so that onHidden, when it runs, takes the branch that brings
     * back the record group and the scale.
     */
    override fun onCancel() {
        activeMode = ActiveMode.IMAGE_SETTINGS_CLOSED
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
        hideSidebarGradient()
    }

    /**
     * Reaching OPENED is what lets onDone close the list through onSpotMeter.
     */
    override fun onMeasurementListDisplayed() {
        activeMode = ActiveMode.MEASUREMENT_LIST_OPENED
    }

    /**
     * In one of the five closing modes, this brings back the record group and the temporarily
     * hidden scale, and turns CLOSING into CLOSED. In any other mode it only shows Done, and only
     * for TEMP_RANGE_SELECTOR_OPENED. Example: after onCancel the mode is IMAGE_SETTINGS_CLOSED,
     * so the restore branch runs.
     */
    override fun onHidden(view: View) {
        if (activeMode != ActiveMode.TEMP_RANGE_SELECTOR_CLOSED &&
                activeMode != ActiveMode.IMAGE_SETTINGS_CLOSED &&
                activeMode != ActiveMode.SPAN_LOCK_CHANGED &&
                activeMode != ActiveMode.CAMERA_ALIGNMENT_CLOSED &&
                activeMode != ActiveMode.MEASUREMENT_LIST_CLOSING) {
            if (activeMode == ActiveMode.TEMP_RANGE_SELECTOR_OPENED) {
                findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).showDoneButton(0)
            }
        } else {
            if (activeMode == ActiveMode.MEASUREMENT_LIST_CLOSING) {
                activeMode = ActiveMode.MEASUREMENT_LIST_CLOSED
            }
            showLiveRecordView()
            if (findViewById<WelreRaTempRangeView>(R.id.irScale).isTemporaryHidden) {
                if (shouldShowIRScale()) {
                    findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView(100)
                }
            }
        }
    }

    /**
     * Confirms the alignment. CAMERA_ALIGNMENT_CLOSED makes a later onHidden restore the record
     * group, which the settings overlay had hidden.
     */
    override fun onClick(view: View) {
        activeMode = ActiveMode.CAMERA_ALIGNMENT_CLOSED
        findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).hideSlider()
        findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).hideTransparentInfo(0)
        listener?.onCameraAlignmentSet()
    }

    /**
     * Moves the slider only. No listener call is made here.
     */
    fun setMsxAlignment(value: Float) {
        findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).setSliderPosition(value)
    }

    override fun onSliderChange(value: Float) {
        listener?.onMsxChange(value)
    }

    /**
     * Remembers the index so a tap on the live image can commit it, and tells the host about the
     * change.
     */
    override fun paletteChanged(index: Int) {
        selectedPaletteIndex = index
        listener?.paletteChanged(index)
    }

    /**
     * Closes the strip and its touch view, restores the record group, then restores the scale.
     * activeMode is not changed here.
     */
    override fun paletteSelected(index: Int) {
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).hidePaletteSelector()
        findViewById<FrameLayout>(R.id.f1PaletteTouchView).visibility = View.INVISIBLE
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).showRecordButtonGroup(300)
        listener?.paletteSelected(index)
        if (findViewById<WelreRaTempRangeView>(R.id.irScale).isTemporaryHidden) {
            if (shouldShowIRScale()) {
                findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView(100)
            }
        }
    }

    private fun showLiveRecordView() {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).showRecordButtonGroup()
    }

    private fun hideLiveRecordView() {
        findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).hideRecordButtonGroup()
    }

    /**
     * isInitializing is not passed on. The host receives changes made during initialisation the
     * same as any others.
     */
    override fun onTempRangeMaxMinChange(min: Double, max: Double, isInitializing: Boolean) {
        listener?.onTempRangeMaxMinChange(min, max)
    }

    override fun onTempSpanChange(delta: Double) {
        listener?.onTempSpanChange(delta)
    }

    override fun onVividIrModeClicked(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
        listener?.onVividIrModeSelected(vividIrMode)
    }

    /**
     * The scale goes back to a dynamic (unlocked) range.
     */
    override fun disableIRScaleLock() {
        findViewById<WelreRaTempRangeView>(R.id.irScale).setDynamicRange()
    }

    /**
     * The mode changes only when the caller asks. onLockLevelSpan always sets SPAN_LOCK_CHANGED.
     */
    override fun onUnLockLevelSpan(changeActiveMode: Boolean, userTriggered: Boolean) {
        if (changeActiveMode) {
            activeMode = ActiveMode.SPAN_LOCK_CHANGED
        }
        listener?.onSpanUnlocked(userTriggered)
    }


    /**
     * The toast is shown before the mode changes and the host is told.
     */
    override fun onLockLevelSpan(userTriggered: Boolean) {
        findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(R.string.f1_level_span_locked)
        findViewById<WelreRaToast>(R.id.f1ToastView).showToast(1000)
        activeMode = ActiveMode.SPAN_LOCK_CHANGED
        listener?.onSpanLocked(userTriggered)
    }

    /**
     * False in DC mode or after showLevelSpan(true). It does not check levelSpanActive, so callers
     * pair it with isTemporaryHidden.
     */
    private fun shouldShowIRScale(): Boolean {
        return findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).getImageMode() != WelreRaImageModeActiveButton.DC && !hasHiddenLevelSpan
    }

    /**
     * Starts from alpha 0, makes the view visible, and fades it to 1 over animationSpeed. It does
     * nothing while another sidebar fade is running.
     */
    private fun showSidebarGradient() {
        if (sidebarGradientAnimator != null) {
            return
        }
        sidebarGradientAnimator = findViewById<FrameLayout>(R.id.flSidebarGradient).animate()
        findViewById<FrameLayout>(R.id.flSidebarGradient).clearAnimation()
        findViewById<FrameLayout>(R.id.flSidebarGradient).alpha = 0f
        findViewById<FrameLayout>(R.id.flSidebarGradient).visibility = View.VISIBLE
        sidebarGradientAnimator!!
                .withEndAction { sidebarGradientAnimator = null }
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator())
                .setStartDelay(0)
                .setDuration(animationSpeed)
    }

    /**
     * Fades from alpha 1 to 0 and sets the view to INVISIBLE only in the end action. It is also
     * skipped while another sidebar fade is running.
     */
    private fun hideSidebarGradient() {
        if (sidebarGradientAnimator != null) {
            return
        }
        sidebarGradientAnimator = findViewById<FrameLayout>(R.id.flSidebarGradient).animate()
        findViewById<FrameLayout>(R.id.flSidebarGradient).clearAnimation()
        findViewById<FrameLayout>(R.id.flSidebarGradient).alpha = 1f
        sidebarGradientAnimator!!
                .withEndAction {
                    sidebarGradientAnimator = null
                    findViewById<FrameLayout>(R.id.flSidebarGradient).visibility = View.INVISIBLE
                }
                .alpha(0f)
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .setDuration(animationSpeed)
    }

    /**
     * Sets componentView itself and also returns it, so the assignment in init stores the same
     * view.
     */
    private fun prepareView(): View {
        componentView = inflateView(R.layout.flir_one_live_view)
        addView(componentView)
        return componentView
    }

    /**
     * Inflated with this view as the parent, for layout parameters, but with attachToRoot false.
     * prepareView then adds it with addView.
     */
    private fun inflateView(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, this, false)
    }

    /**
     * Runs the callback once the view has a non-zero measured size. The listener removes itself
     * first, so the callback runs only once.
     */
    private fun <T : View> waitForMeasurement(view: T, callback: (T) -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    callback(view)
                }
            }
        })
    }

    /**
     * After the first sized layout, x is shifted by -width/2 + height/2 + margin, using integer
     * halves. Example: width 200, height 40, margin 16 gives -100 + 20 + 16 = -64. Once the label
     * is turned 90 or 270 degrees about its centre, its visible left edge sits at the old x plus
     * the margin.
     */
    private fun adjustVerticalTimeElapse() {
        val view: View = findViewById<WelreRaTransparentInfo>(R.id.verticalTransparentInfo)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val adjustSize = view.resources.getDimensionPixelSize(R.dimen.f1_timer_margin)
                    view.findViewById<WelreRaTransparentInfo>(R.id.verticalTransparentInfo).x = view.findViewById<WelreRaTransparentInfo>(R.id.verticalTransparentInfo).x - view.findViewById<WelreRaTransparentInfo>(R.id.verticalTransparentInfo).width / 2 + (view.findViewById<WelreRaTransparentInfo>(R.id.verticalTransparentInfo).height / 2 + adjustSize)
                }
            }
        })
    }

    /**
     * Commits the palette last reported by paletteChanged.
     */
    private fun paletteLiveViewClicked() {
        paletteSelected(selectedPaletteIndex)
    }

    /**
     * DC mode forces the level span off and disables the toggle, whatever irScaleVisible says.
     * Example: irScaleVisible true with DC true gives levelSpanActive false, a disabled toggle and
     * a hidden scale. The range is always reset to dynamic at the end.
     */
    fun restoreLevelSpan(irScaleVisible: Boolean, dcModeSelected: Boolean = false) {
        if (dcModeSelected) {
            levelSpanActive = false
            findViewById<WelreRaToolbar>(R.id.f1Toolbar).disableLevelSpan()
        } else {
            findViewById<WelreRaToolbar>(R.id.f1Toolbar).enableLevelSpan()
            levelSpanActive = irScaleVisible
        }
        if (irScaleVisible && !dcModeSelected) {
            findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView()
        } else {
            findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView()
        }
        findViewById<WelreRaTempRangeView>(R.id.irScale).setDynamicRange()
    }

    /**
     * activeMode goes back to LIVE first. The gradient fade is skipped if another sidebar fade is
     * still running. The method ends by hiding the scale with duration 0.
     */
    fun resetViewToStartState() {
        activeMode = ActiveMode.LIVE
        hideSidebarGradient()
        findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideCancelButton()
        findViewById<WelreRaDoneAndCancelView>(R.id.f1DoneAndCancel).hideDoneButton()
        findViewById<WelreRaPaletteSelectorView>(R.id.f1PaletteSelector).hidePaletteSelector()
        findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).hideTempRangeSelector()
        findViewById<WelreRaCameraAlignmentView>(R.id.f1CameraAlignment).hideSlider()
        findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).hideTransparentInfo()
        findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).hideMeasurementList()
        showGalleryButton()
        showLiveRecordView()
        if (findViewById<WelreRaTempRangeView>(R.id.irScale).isTemporaryHidden) {
            if (shouldShowIRScale()) {
                findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView(100)
            }
        }
        hideAllTempSpans()
    }

    /**
     * Returns early for the current flag. The flag is stored before the children are updated, so
     * if a call throws, a repeat call with the same flag returns early. Exceptions are logged at
     * info level and not rethrown.
     */
    fun handleRotation(rotationFlag: RotationFlag) {
        try {
            if (this.rotationFlag == rotationFlag) {
                return
            }
            this.rotationFlag = rotationFlag
            findViewById<WelreRaToolbar>(R.id.f1Toolbar).rotateIcons(rotationFlag.angle)
            val rangeLocked = findViewById<WelreRaTempRangeView>(R.id.irScale).isRangeLocked
            findViewById<FrameLayout>(R.id.flRightTempRange).rotation = rotationFlag.angle
            // The cast expects ConstraintLayout parameters. Any other type throws, which the catch
            // below logs.
            val layoutParams: ConstraintLayout.LayoutParams = findViewById<FrameLayout>(R.id.flRightTempRange).layoutParams as ConstraintLayout.LayoutParams
            if (rotationFlag == RotationFlag.ZERO_DEGREE || rotationFlag == RotationFlag.ONE_EIGHTY_DEGREE) {
                // A size of 0 in a ConstraintLayout means match constraints, so the frame takes
                // its size from its constraints again.
                layoutParams.width = 0
                layoutParams.height = 0
                // The current locked or dynamic range is applied again after the rotation.
                if (!rangeLocked) {
                    findViewById<WelreRaTempRangeView>(R.id.irScale).setDynamicRange()
                } else {
                    findViewById<WelreRaTempRangeView>(R.id.irScale).setLockedRange()
                }
                if (recordingInProgress) {
                    findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView)
                            .displayTimeElapseInfoView(findViewById(R.id.horizontalTransparentInfo))
                } else {
                    findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView)
                            .setTimeElapseInfoView(findViewById(R.id.horizontalTransparentInfo))
                }
                findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).hideTimeElapseInfoView(findViewById(R.id.verticalTransparentInfo))
                findViewById<WelreRaTransparentInfo>(R.id.horizontalTransparentInfo).rotation = rotationFlag.angle
            } else if (rotationFlag == RotationFlag.NINETY_DEGREE || rotationFlag == RotationFlag.TWO_SEVENTY_DEGREE) {
                if (!rangeLocked) {
                    findViewById<WelreRaTempRangeView>(R.id.irScale).setDynamicRange()
                } else {
                    findViewById<WelreRaTempRangeView>(R.id.irScale).setLockedRange()
                }
                // Width and height swap so the frame fits the turned layout. Example: borders 1080
                // by 1920 with 8dp at 24px give a height of 1032 and a width of 1872.
                layoutParams.height = (findViewById<ConstraintLayout>(R.id.clLiveViewBorders).width - 2 * resources.getDimension(R.dimen.f1_8dp)).toInt()
                layoutParams.width = (findViewById<ConstraintLayout>(R.id.clLiveViewBorders).height - 2 * resources.getDimension(R.dimen.f1_8dp)).toInt()
                if (recordingInProgress) {
                    findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView)
                            .displayTimeElapseInfoView(findViewById(R.id.verticalTransparentInfo))
                } else {
                    findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView)
                            .setTimeElapseInfoView(findViewById(R.id.verticalTransparentInfo))
                }
                findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).hideTimeElapseInfoView(findViewById(R.id.horizontalTransparentInfo))
                findViewById<WelreRaTransparentInfo>(R.id.verticalTransparentInfo).rotation = rotationFlag.angle
            }
            // Assigning the parameters back asks for a new layout with the new size.
            findViewById<FrameLayout>(R.id.flRightTempRange).layoutParams = layoutParams
            // The scale is shown again at duration 0 only if it is allowed, not temporarily
            // hidden, and enabled.
            if (shouldShowIRScale() && !findViewById<WelreRaTempRangeView>(R.id.irScale).isTemporaryHidden &&
                    findViewById<WelreRaTempRangeView>(R.id.irScale).isTempRangeEnabled) {
                findViewById<WelreRaTempRangeView>(R.id.irScale).showTempRangeView(0)
            }
        } catch (e: Exception) {
            //error catching rotation
            Log.i(TAG, "handleRotation failed with error $e")
        }

    }

    /**
     * false is passed to setDynamicRange here, while the other callers use its default.
     */
    fun toggleActiveTempSpan(locked: Boolean) {
        if (locked) {
            findViewById<WelreRaTempRangeView>(R.id.irScale).setLockedRange()
        } else {
            findViewById<WelreRaTempRangeView>(R.id.irScale).setDynamicRange(false)
        }
    }

    private fun hideAllTempSpans() {
        findViewById<WelreRaTempRangeView>(R.id.irScale).hideTempRangeView(0)
    }

    override fun onSlideArrowClicked() {
    }

    /**
     * Calls handleButtonPress on the record button inside the live record view.
     */
    fun clickStopRecording() {
        componentView.findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).findViewById<WelreRaRecordButton>(R.id.btnRecord).handleButtonPress()
    }

    /**
     * Both select methods call the record view's own type handler, so the result matches a
     * selection made in the widget.
     */
    fun selectVideoButton() {
        componentView.findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).onRecordButtonTypeSelected(WelreRaRecordButtonType.VIDEO_BUTTON)
    }

    fun selectPhotoButton() {
        componentView.findViewById<WelreRaLiveRecordView>(R.id.f1LiveRecordView).onRecordButtonTypeSelected(WelreRaRecordButtonType.PHOTO_BUTTON)
    }

    /**
     * Used only as the log tag in handleRotation.
     */
    private val TAG: String = WelreRaLiveView::class.java.simpleName

    override fun onTimeElapseSettingsClicked() {
    }

    /**
     * isShown is true only if the scale and all its ancestors are visible and attached to a
     * window.
     */
    fun isTempRangeVisible(): Boolean {
        return findViewById<WelreRaTempRangeView>(R.id.irScale).isShown
    }
}
