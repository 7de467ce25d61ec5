/*
 * Demo fragment that animates a temperature range view by cycling through raw-resource bitmaps
 * whose names start with "temp_range_", while showing placeholder min/max text. onCreateView wires
 * both lock buttons and the range view to this fragment, counts the images and starts a
 * main-thread loop that reschedules itself; each tick shows the next image and sets text derived
 * from the image index. The locked button sets lockedTempRange so the loop stops rescheduling, and
 * the unlocked button restarts it. Span changes from the range view shift the stored min/max and
 * also advance the image.
 */
package com.zentetor.uilib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaSquareButton
import com.zentetor.uilib.component.WelreRaTempRangeView
import com.zentetor.uilib.component.WelreRaTempRangeViewActionListener

import java.util.Locale

/**
 * Temp range demo animation
 */
class WelreRaUIDemoFragmentN : Fragment(), WelreRaButtonActionListener,
    WelreRaTempRangeViewActionListener {

    private var fragmentView: View? = null
    /**
     * When true, tempRangeShiftAnimate returns without scheduling, which ends the animation loop.
     */
    private var lockedTempRange = false
    /**
     * Index of the next image to show; alternateTempRange wraps it to 0 after the last image.
     */
    private var currentTempRangeIndex = 0
    /**
     * Decoded bitmaps, where list position equals image index because indices are first requested
     * in order 0, 1, 2 and so on.
     */
    private val bitmapCache = mutableListOf<Bitmap>()
    /**
     * Bound to the main looper so its callbacks can touch views; onDestroyView clears it.
     */
    private val animationHandler = Handler(Looper.getMainLooper())

    /**
     * Null until the first animation tick; onTempSpanChange relies on both having been set by
     * then.
     */
    private var maxTemp: Double? = null
    private var minTemp: Double? = null

    companion object {
        fun newInstance() : WelreRaUIDemoFragmentN = WelreRaUIDemoFragmentN()
    }

    private var cornerRadius : Float? = null
    private var numOfTempRangeImages : Int? = null

    override fun onClick(view: View) {
        if(view.id == this.view?.findViewById<WelreRaSquareButton>(R.id.btnTempRangeLocked)!!.id) {

            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnTempRangeLocked)
                .setButtonSelected(true)

            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnTempRangeUnLocked)
                .setButtonSelected(false)
            
            // The loop stops at its next reschedule.
            lockedTempRange = true
            fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
                .setLockedRange()

        } else if (view.id == this.view?.findViewById<WelreRaSquareButton>(R.id.btnTempRangeUnLocked)!!.id) {

            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnTempRangeLocked)
                .setButtonSelected(false)

            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnTempRangeUnLocked)
                .setButtonSelected(true)

            lockedTempRange = false
            fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
                .setDynamicRange()

            // Restarts the loop that the locked state had stopped.
            tempRangeShiftAnimate()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_n, container, false)

        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnTempRangeLocked)
            .setButtonActionListener(this)

        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnTempRangeUnLocked)
            .setButtonActionListener(this)

        fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
            .setTempRangeActionListener(this)

        cornerRadius = resources.getDimension(R.dimen.f1_temp_range_round_corners)
        // Must be set before the first tick, since alternateTempRange uses it as the wrap bound.
        numOfTempRangeImages = getNumOfTempRangeImages()
        setTempRangeDrawable()

        tempRangeShiftAnimate()

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index is still 0 here, so this reuses the bitmap cached during onCreateView.
        setTempRangeDrawable()
    }

    override fun onDestroyView() {
        // Drops the pending tick so the loop does not run against a destroyed view.
        animationHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onUnLockLevelSpan(changeActiveMode: Boolean, userTriggered: Boolean) { }

    override fun onLockLevelSpan(userTriggered: Boolean) { }

    override fun onTempSpanChange(delta: Double) {

        // Shifts both ends by a quarter of delta, keeping the span width; for example, delta 4.0
        // moves 7.1/4.1 to 8.1/5.1.
        minTemp = minTemp!!.plus(delta * 0.25)
        maxTemp = maxTemp!!.plus(delta * 0.25)

        val dynamicMinText = String.format(Locale.ENGLISH, "%.1f", minTemp)
        val dynamicMaxText = String.format(Locale.ENGLISH, "%.1f", maxTemp)

        fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
            .setRangeText(dynamicMinText, dynamicMaxText)

        // Each span change also shows the next image in the cycle.
        alternateTempRange()
    }

    override fun onTempRangeMaxMinChange(min: Double, max: Double, isInitializing: Boolean) { }

    private fun tempRangeShiftAnimate() {

        if(lockedTempRange)
            return

        // The callback reschedules itself every 250 ms on the main thread. lockedTempRange is
        // checked only when a call is made, so a callback already pending still runs once after
        // locking. Each call replaces any pending callback, so only one chain runs.
        animationHandler.removeCallbacksAndMessages(null)
        animationHandler.postDelayed({

                // Shows the current image and advances the index before the text is derived, so
                // the text uses the new index: if the index becomes 1, min is 5 + 2.1 = "7.1" and
                // max is 2 + 2.1 = "4.1".
                alternateTempRange()
                tempRangeShiftAnimate()

                val dummyMinText = dummyDecimalText(5f)
                val dummyMaxText = dummyDecimalText(2f)

                // The stored values are parsed from the formatted strings, so they carry the
                // one-decimal rounding.
                minTemp = dummyMinText.toDouble()
                maxTemp = dummyMaxText.toDouble()

                fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
                .setRangeText(dummyMinText, dummyMaxText)

            }, 250)

    }

    private fun alternateTempRange() {
        fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
            .bitmapToTempRange(getTempRangeBitmapFromIndex(currentTempRangeIndex))

        currentTempRangeIndex += 1
        // With 3 images, index 2 advances to 3, which exceeds 2 and resets to 0.
        if(currentTempRangeIndex > numOfTempRangeImages!! - 1)
            currentTempRangeIndex = 0
    }

    private fun dummyDecimalText(startWith : Float) : String {
        // Grows by 2.1 per image index from the start value; index 2 with 5f gives 9.2.
        val dummyStartDecimal = startWith + (currentTempRangeIndex * 2.1f)
        return String.format(Locale.ENGLISH,"%.1f", dummyStartDecimal)
    }

    private fun setTempRangeDrawable() {
        fragmentView!!.findViewById<WelreRaTempRangeView>(R.id.f1TempRangeView)
            .bitmapToTempRange(getTempRangeBitmapFromIndex(currentTempRangeIndex))
    }

    private fun getTempRangeBitmapFromIndex(imageIndex: Int): Bitmap? {
        // Returns null when detached, because Fragment.resources needs an attached context.
        if(!isAdded)
            return null

        var bitmap : Bitmap
        // A cache hit requires imageIndex < size. A miss decodes the resource and appends it,
        // which lands at position imageIndex only when indices arrive in ascending order.
        if( (bitmapCache.size - 1) >= imageIndex) {
           bitmap = bitmapCache[imageIndex]
        } else {
            val tempRangeResourceName = getTempRangeDrawableResourceNameFromIndex(imageIndex)
            // The "raw/" prefix carries the resource type inside the name, so defType is passed as
            // null.
            val resourceId = resources.getIdentifier("raw/$tempRangeResourceName", null, context?.packageName)
            bitmap = BitmapFactory.decodeResource(resources, resourceId)
            bitmapCache.add(bitmap)
        }

        return bitmap
    }

    // Names of the temp range images in R.raw, sorted by name
    private fun getTempRangeDrawableResourceNameFromIndex(targetIndex : Int): String {
        // Sorting is by string, so "temp_range_10" would come before "temp_range_2"; an index past
        // the last match throws IndexOutOfBoundsException.
        return R.raw::class.java.fields
            .filter { it.name.startsWith("temp_range_") }
            .map { it.name }
            .sortedBy { it }[targetIndex]
    }

    private fun getNumOfTempRangeImages() : Int {
        // Uses the same prefix filter as the name lookup, so the count matches the list that
        // lookup indexes.
        return R.raw::class.java.fields.count { it.name.startsWith("temp_range_") }
    }
}
