/*
 * Drives a WelreRaLiveView with mock data for a demo screen. It registers itself as the view's
 * action listener, fills the palette selector from resource arrays and tints a static image when a
 * palette is chosen. Timed runnables fake a low-battery notification, a repeating calibration
 * cycle and a temperature-range animation. The animation steps through the raw "temp_range_"
 * bitmaps while the span level is visible and unlocked. Many listener callbacks are left empty,
 * and onDestroyView clears what was posted on mainHandler and resets the guard flags.
 */
package com.zentetor.uilib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaLiveViewActionListener
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaNotificationItem
import com.zentetor.uilib.component.WelreRaPaletteSelectorItem
import com.zentetor.uilib.component.WelreRaRecordButtonType

import java.util.Locale

class WelreRaUIDemoFragmentW: Fragment(), WelreRaLiveViewActionListener {

    private var fragmentView: View? = null
    /**
     * Count of raw resources named "temp_range_*", set in initializeTempRangeView;
     * alternateTempRange uses it as the wrap limit, so it must be set before the first tick.
     */
    private var numOfTempRangeImages: Int? = null
    /**
     * Shared position in both the sorted temp_range list and bitmapCache; it wraps back to 0 after
     * the last image.
     */
    private var currentTempRangeIndex: Int = 0
    /**
     * Stays null until the first animation tick sets it, and onTempSpanChange dereferences it with
     * !!.
     */
    private var minTemp: Double? = null
    private var maxTemp: Double? = null

    private var lockedTempRange = false
    private var spanLevelVisible = false

    /**
     * Keeps a second trigger from starting another animation and another 5 s stop timer while one
     * is running.
     */
    private var calibrationAnimRunning: Boolean = false

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Allows at most one pending tick, so that calls from onSpanUnlocked, onSpanLevelVisible and
     * the tick itself cannot stack parallel chains that would speed up the animation.
     */
    private var tempRangeTickPending = false

    /**
     * Tint colours looked up by palette index in handlePaletteIndex; with nine entries, valid
     * indices are 0 to 8.
     */
    private val colorFilters: Array<Int> = arrayOf(Color.parseColor("#FCAD6C"),
        Color.parseColor("#ACACAC"),
        Color.parseColor("#C980D3"),
        Color.parseColor("#68ECEC"),
        Color.parseColor("#63FE70"),
        Color.parseColor("#FD5757"),
        Color.parseColor("#E2E16F"),
        Color.parseColor("#FCAD6C"),
        Color.parseColor("#ACACAC"))

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentW {
            return WelreRaUIDemoFragmentW()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.flir_one_fragment_uidemo_w, container, false
        )
        fragmentView = root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Set FLIR live view callback actions
        requireView().findViewById<WelreRaLiveView>(R.id.f1LiveView).setLiveViewActionListener(this)
        requireView().findViewById<WelreRaLiveView>(R.id.f1LiveView)
            .wireFlashEffect(requireView().findViewById(R.id.flashLayout) as ViewGroup)

        initializePaletteSelector()
        // At this point spanLevelVisible is still false, so the first tempRangeShiftAnimate call
        // posts nothing; ticking starts once onSpanLevelVisible fires.
        initializeTempRangeView()

        // Set Active mode
        requireView().findViewById<WelreRaLiveView>(R.id.f1LiveView).setActiveImageButton(WelreRaImageModeActiveButton.DC)

        initializeMockNotification()
        initializeMockCalibration()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Drops every pending tick and calibration runnable on mainHandler. Resetting the flags
        // lets the guards start fresh if the view is created again.
        mainHandler.removeCallbacksAndMessages(null)
        calibrationAnimRunning = false
        tempRangeTickPending = false
        super.onDestroyView()
    }

    override fun paletteChanged(index: Int) {
        handlePaletteIndex(index)
    }


    override fun paletteSelected(index: Int) {
        handlePaletteIndex(index)
    }

    private fun initializeMockCalibration() {
        // The first calibration runs 10 s after the view is created; later ones come from
        // scheduleMockCalibration.
        mainHandler.postDelayed({
            onTriggerCalibration()
        }, 10000)
    }

    private fun initializeMockNotification() {
        // Posted on its own Handler, so mainHandler.removeCallbacksAndMessages in onDestroyView
        // does not cancel it; the safe calls skip the update once the view is gone.
        Handler(Looper.getMainLooper()).postDelayed({
            view?.findViewById<WelreRaLiveView>(R.id.f1LiveView)?.addNotification(WelreRaNotificationItem("Battery Low (${10}%)"))
        }, 2000)
    }

    private fun initializePaletteSelector() {
        //region Palette

        //Get palette images from resource
        val paletteNames = resources.obtainTypedArray(R.array.f1e_palette_names)
        val paletteImages = resources.obtainTypedArray(R.array.f1e_palette_images)

        val paletteItems = ArrayList<WelreRaPaletteSelectorItem>()
        for (i in 0 until paletteNames.length()) {
            // Names and images are paired by position, so both arrays need the same order; -1 is
            // returned for an entry that is not a resource.
            paletteItems.add(WelreRaPaletteSelectorItem(paletteNames.getResourceId(i, -1), paletteImages.getResourceId(i, -1)))
        }

        // Both TypedArrays are released once the ids have been copied out.
        paletteImages.recycle()
        paletteNames.recycle()

        //Set palette selections
        requireView().findViewById<WelreRaLiveView>(R.id.f1LiveView).setPaletteItems(paletteItems.toTypedArray())

        //Set palette mode
        requireView().findViewById<WelreRaLiveView>(R.id.f1LiveView).setActivePalette(5)
        //endregion
    }

    private fun handlePaletteIndex(index: Int) {
        val newImage = requireContext().resources.getDrawable(R.drawable.flir_one_ir_palette_image, null)
        requireView().findViewById<ImageView>(R.id.ivMockLiveStream).setImageDrawable(newImage)

        // MULTIPLY blends the image with the palette colour; for example, index 5 gives a #FD5757
        // red cast.
        newImage.setColorFilter(colorFilters[index], PorterDuff.Mode.MULTIPLY)
    }

    override fun onMsxSelected(userTriggered: Boolean) {

    }

    override fun onDcSelected(userTriggered: Boolean) {

    }

    override fun onIrSelected(userTriggered: Boolean) {

    }

    override fun onMsxChange(value: Float) {

    }

    override fun onMeasurementAdded(item: WelreRaMeasurementItem) {

    }

    override fun onMeasurementRemoved(item: WelreRaMeasurementItem) {

    }

    override fun onSpanLocked(userTriggered: Boolean) {
        // Locking stops the animation: the next tick's call to tempRangeShiftAnimate fails the
        // guard and posts nothing.
        lockedTempRange = true
    }

    override fun onSpanUnlocked(userTriggered: Boolean) {
        lockedTempRange = false
        tempRangeShiftAnimate()
    }

    override fun onSpanLevelVisible() {
        spanLevelVisible = true
        tempRangeShiftAnimate()
    }

    override fun onSpanLevelHidden() {
        spanLevelVisible = false
    }

    /**
     * One cycle is 5 s of animation, then a stop and a new trigger 10 s later, so calibration
     * repeats about every 15 s while the view exists.
     */
    override fun onTriggerCalibration() {
        if (!calibrationAnimRunning) {
            calibrationAnimRunning = true
            view?.findViewById<WelreRaLiveView>(R.id.f1LiveView)?.startCalibrationAnim()

            mainHandler.postDelayed({
                calibrationAnimRunning = false
                view?.findViewById<WelreRaLiveView>(R.id.f1LiveView)?.stopCalibrationAnim()
                scheduleMockCalibration()
            }, 5000)
        }
    }

    private fun scheduleMockCalibration() {
        mainHandler.postDelayed({
            onTriggerCalibration()
        }, 10000)
    }

    override fun onCheckPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit) {
        // No permission check happens here; the click action runs at once.
        clickHandler.invoke()
    }

    override fun onOpenGallery() {

    }

    override fun onHamburgerPressed() {

    }

    override fun onTakePhoto() {

    }

    override fun onStartRecordVideo() {

    }

    override fun onStopRecordVideo() {

    }

    override fun onRecordButtonTypeSelected(recordButtonType: WelreRaRecordButtonType) {

    }

    override fun onTempSpanChange(delta: Double) {
        // Moves both bounds by a quarter of delta; for example, delta 2.0 with min 5.0 gives 5.5.
        // A tick must already have set the bounds.
        minTemp = minTemp!! + delta * .25
        maxTemp = maxTemp!! + delta * .25

        val minTempStr = String.format(Locale.ENGLISH, "%.1f", minTemp)
        val maxTempStr = String.format(Locale.ENGLISH, "%.1f", maxTemp)

        requireView().findViewById<WelreRaLiveView>(R.id.f1LiveView).setRangeText(minTempStr, maxTempStr)

        // Also advances the temp-range bitmap, so dragging the span steps the image too.
        alternateTempRange()
    }

    override fun onTempRangeMaxMinChange(min: Double, max: Double, isInitializing: Boolean) {

    }

    override fun onLockLevelSpan(userTriggered: Boolean) {

    }

    override fun onUnLockLevelSpan(changeActiveMode: Boolean, userTriggered: Boolean) {

    }

    override fun onCameraAlignmentSet() {
    }

    override fun onMeasurementListDisplayed() {
    }

    override fun onMeasurementListHidden() {
    }

    override fun onVividIrModeSelected(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
    }

    private fun initializeTempRangeView() {
        numOfTempRangeImages = getNumOfTempRangeImages()
        setTempRangeDrawable()
        tempRangeShiftAnimate()
    }

    /**
     * Each tick clears the pending flag, shows the current bitmap, advances the index and re-arms
     * itself through the guard. It then writes text for the new index every 250 ms.
     */
    private fun tempRangeShiftAnimate() {
        if (!lockedTempRange && spanLevelVisible && !tempRangeTickPending) {
            tempRangeTickPending = true
            mainHandler.postDelayed({
                tempRangeTickPending = false
                alternateTempRange()
                tempRangeShiftAnimate()

                val minTempStr = dummyDecimalText(5f)
                val maxTempStr = dummyDecimalText(2f)

                minTemp = minTempStr.toDouble()
                maxTemp = maxTempStr.toDouble()

                view?.findViewById<WelreRaLiveView>(R.id.f1LiveView)?.setRangeText(minTempStr, maxTempStr)

            }, 250)
        }
    }

    private fun dummyDecimalText(baseValue: Float): String {
        // For example, at index 3 with base 5 this gives 5 + 6.3 = 11.3; at base 2 it gives 8.3.
        val testValue: Float = baseValue + (currentTempRangeIndex * 2.1f)
        return String.format(Locale.ENGLISH, "%.1f", testValue)
    }

    private fun alternateTempRange() {
        setTempRangeDrawable()
        // With four images the index runs 0, 1, 2, 3, 0.
        currentTempRangeIndex++
        if (currentTempRangeIndex > numOfTempRangeImages!! - 1) currentTempRangeIndex = 0
    }

    private fun setTempRangeDrawable() {
        // Shows the bitmap for the index as it is before alternateTempRange increments it.
        val demoTempRangeBitmap = getTempRangeBitmapFromIndex(currentTempRangeIndex)
        view?.findViewById<WelreRaLiveView>(R.id.f1LiveView)?.bitmapToTempRange(demoTempRangeBitmap)
    }

    /**
     * Bitmaps are appended in the order they are first requested. Because the index only grows by
     * one from 0, position i holds the image for index i.
     */
    private val bitmapCache = mutableListOf<Bitmap>()
    private fun getTempRangeBitmapFromIndex(index: Int): Bitmap? {
        // The resources and context are only available while the fragment is attached.
        if (!isAdded) return null
        val demoBmp: Bitmap
        if (bitmapCache.size - 1 >= index) {
            demoBmp = bitmapCache[index]
        } else {
            val demoImageName = getTempRangeDrawableResourceNameFromIndex(index)
            // Resolves the id from its name at runtime, since the name itself comes from
            // reflection.
            val resId: Int = resources.getIdentifier(
                "raw/$demoImageName",
                null,
                context?.packageName
            )
            demoBmp = BitmapFactory.decodeResource(resources, resId)
            bitmapCache.add(demoBmp)
        }
        return demoBmp
    }

    // Names of the RAW resources starting with 'temp_range_', sorted by name
    private fun getTempRangeDrawableResourceNameFromIndex(index: Int): String {
        val tempRangeFileNameStartString = "temp_range_"
        val rawFile = R.raw::class.java

        // Reads the generated R.raw fields and sorts the names as strings, so "temp_range_10"
        // comes before "temp_range_2".
        val allFiles = rawFile.fields.filter { it.name.startsWith(tempRangeFileNameStartString) }.map { it.name }.sortedBy { it }
        return allFiles[index]
    }

    private fun getNumOfTempRangeImages(): Int {
        // Uses the same prefix as the name lookup, so the count matches the size of that sorted
        // list.
        val tempRangeFileNameStartString = "temp_range_"
        val rawFile = R.raw::class.java
        var count = 0
        for (f in rawFile.fields) {
            if (f.name.startsWith(tempRangeFileNameStartString)) count++
        }
        return count
    }
}
