/*
 * Shows a temperature range bar with an editable maximum above and minimum below, a lock toggle
 * and a background image, and reports user changes to one WelreRaTempRangeViewActionListener. The
 * view is its own click, touch and focus handler. Vertical drags on the touch area report each
 * scroll step. A click on either number locks the range and makes that number editable, and losing
 * focus parses both texts, rounds them and keeps max above min before reporting them. Show and
 * hide run alpha fades that share tempRangeAnimator, so each call cancels or skips the fade in
 * flight.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.EditableValueListener
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaTempRangeBinding
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap

class WelreRaTempRangeView : ConstraintLayout, EditableValueListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs after the property initializers, so binding exists; actionListener is still null
        // here, so the start in the dynamic state notifies nobody.
        setDynamicRange()
        binding.tempRangeTouchArea.setOnTouchListener(this)

        binding.f1LockView.setOnClickListener(this)

        binding.f1BottomNumeric.setNumericClickListener(this)
        binding.f1TopNumeric.setNumericClickListener(this)

        // Assigned here rather than at its declaration; it must be set before the first touch
        // reaches onTouch.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // distanceY is the movement since the previous onScroll (previous Y minus current
                // Y), so dragging upward gives a positive delta.
                actionListener?.onTempSpanChange(distanceY.toDouble())
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })
    }

    /**
     * Last parsed values, kept as the fallback when a numeric text does not parse as a number.
     */
    private var maxTemp = 0.0
    private var minTemp = 0.0
    /**
     * Set by the lock toggle, by setLockedRange and by setEditableRange; cleared only by
     * setDynamicRange.
     */
    var isRangeLocked = false
        private set
    /**
     * Changes as soon as show or hide is called, not when the fade ends; the two methods use it to
     * tell which kind of fade is running.
     */
    var isTempRangeEnabled = false
        private set
    /**
     * Blocks onClick only; touches are stopped by detaching the touch listener instead.
     */
    private var userInteractionDisabled = false
    var isTemporaryHidden = false
    private var actionListener: WelreRaTempRangeViewActionListener? = null

    private val drawableCache = WeakHashMap<String, RoundedBitmapDrawable>(100)
    private val binding: WelreRaTempRangeBinding = WelreRaTempRangeBinding.inflate(LayoutInflater.from(getContext()), this, true)
    /**
     * Weak, so copyToTempSpan may find the bitmap gone and pass null on.
     */
    private var bitmapRef: WeakReference<Bitmap>? = null
    // minimum gap kept between the high and the low range value
    private val step = 1.0
    private val cornerRadius: Float = resources.getDimension(R.dimen.f1_temp_range_round_corners)
    /**
     * Non-null while a show or hide fade runs; the end actions reset it, and cancelling callers
     * reset it themselves.
     */
    internal var tempRangeAnimator: ViewPropertyAnimator? = null
    /**
     * Default length of the show fade; the hide fade always uses it.
     */
    private val animDuration = resources.getInteger(R.integer.f1_default_anim_speed).toLong()
    private val gestureDetector : GestureDetector

    companion object {
        /**
         * Returns the parent's parent only when both are Views, otherwise null. onClick and
         * onFocusChange compare the result with f1TopNumeric and f1BottomNumeric, so the view that
         * fires must sit exactly two levels below one of them.
         */
        fun getGrandparent(view: View?): View? {
            return view?.parent?.let { it as? View }
                ?.parent?.let { it as? View }
        }
    }

    fun setTempRangeActionListener(tempRangeActionListener: WelreRaTempRangeViewActionListener?) {
        actionListener = tempRangeActionListener
    }

    override fun onClick(view: View?) {
        if (!userInteractionDisabled) {
            val clickedViewId = view?.id

            when {
                // Both inner text ids lead here; which side is edited is decided from the clicked
                // view's grandparent.
                clickedViewId == R.id.tvGrayNumericText ||
                        clickedViewId == R.id.tvBlackNumericText -> {
                    setEditableRange(view)
                }

                // Toggles between the two states and tells the listener the user caused it.
                clickedViewId == binding.f1LockView.id -> {
                    if (isRangeLocked) {
                        setDynamicRange(userTriggered = true)
                    } else {
                        setLockedRange(userTriggered = true)
                    }
                }
            }
        }
    }

    /**
     * Locks the range like setLockedRange, but makes only the clicked side GRAY_EDITABLE and
     * focuses it, leaving the other side GRAY. If the grandparent matches neither numeric, only
     * the border, lock image and flag change.
     */
    private fun setEditableRange(view: View?) {
        binding.apply {
            tempRangeBorder.setBackgroundResource(R.drawable.flir_one_temp_range_gray_outline)
            f1LockView.setLockImage()
            isRangeLocked = true

            actionListener?.onLockLevelSpan()

            when (getGrandparent(view)) {
                f1TopNumeric -> {
                    f1TopNumeric.setNumericType(NumericViewType.GRAY_EDITABLE)
                    f1TopNumeric.setFocusOnEditableNumericTypeView(true)
                    f1BottomNumeric.setNumericType(NumericViewType.GRAY)
                }
                f1BottomNumeric -> {
                    f1TopNumeric.setNumericType(NumericViewType.GRAY)
                    f1BottomNumeric.setNumericType(NumericViewType.GRAY_EDITABLE)
                    f1BottomNumeric.setFocusOnEditableNumericTypeView(true)
                }
            }
        }
    }

    /**
     * Wraps the bitmap in a rounded drawable used as the bar's background, and keeps a weak
     * reference so the image can later be copied to another instance.
     */
    fun bitmapToTempRange(bitmap: Bitmap?) {
        val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
        drawableCache[drawable.toString()] = drawable

        drawable.cornerRadius = cornerRadius
        binding.tempRange.background = drawable
        bitmapRef = bitmap?.let { WeakReference(bitmap) }
    }

    // Copies the range bitmap and the high and low range texts to the destination view
    fun copyToTempSpan(destination: WelreRaTempRangeView) {
        destination.bitmapToTempRange(bitmapRef?.get())
        binding.apply {
            // The texts are copied as shown, not parsed, so the destination's minTemp and maxTemp
            // change only on its next focus loss.
            val tempRangeMax: String = f1TopNumeric.numericText as String
            val tempRangeMin: String = f1BottomNumeric.numericText as String
            destination.setRangeText(highRangeText = tempRangeMax, lowRangeText = tempRangeMin)
        }
    }

    fun disableEditMinMax() {
        binding.apply {
            f1TopNumeric.disableEdit()
            f1BottomNumeric.disableEdit()
        }
    }

    /**
     * Besides setting the flag, removing the touch listener stops scroll gestures from reaching
     * the GestureDetector.
     */
    fun disableUserInteraction() {
        hideLockView()
        userInteractionDisabled = true
        binding.apply {
            f1TopNumeric.clearFocus()
            f1BottomNumeric.clearFocus()
            tempRangeTouchArea.setOnTouchListener(null)
        }
    }

    fun enableEditMinMax() {
        binding.apply {
            f1TopNumeric.enableEdit()
            f1BottomNumeric.enableEdit()
        }
    }

    fun enableUserInteraction() {
       showLockView()
       userInteractionDisabled = false
        binding.tempRangeTouchArea.setOnTouchListener(this)
    }

    /**
     * Runs only on focus loss. editingMaxTemp starts true, so a view that matches neither numeric
     * is handled as a maximum edit.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        var editingMaxTemp = true

        val clickedView: View? = getGrandparent(view)

        if (!hasFocus) {
            binding.apply {
                when (clickedView) {
                    f1TopNumeric -> {
                        f1TopNumeric.setNumericType(NumericViewType.GRAY)
                        f1TopNumeric.toggleKeyBoardView()
                        editingMaxTemp = true
                    }
                    f1BottomNumeric -> {
                        f1BottomNumeric.setNumericType(NumericViewType.GRAY)
                        f1BottomNumeric.toggleKeyBoardView()
                        editingMaxTemp = false
                    }
                }

                val tempRangeMax: String = f1TopNumeric.numericText as String
                // Keeps the previous value if the text is not a number.
                maxTemp = tempRangeMax.toDoubleOrNull() ?: maxTemp
                maxTemp = String.format(Locale.ENGLISH,"%.1f", maxTemp).toDouble()

                val tempRangeMin: String = f1BottomNumeric.numericText as String
                minTemp = tempRangeMin.toDoubleOrNull() ?: minTemp
                minTemp = String.format(Locale.ENGLISH,"%.1f", minTemp).toDouble()

                // For example, if min is 25.0 and max is edited to "20", min becomes 19.0 and the
                // bottom text shows "19.0"; editing min to 30 against max 20 instead gives max
                // 31.0.
                if (editingMaxTemp && maxTemp <= minTemp) { // when editing the highTemp value
                    minTemp = maxTemp - step
                    f1BottomNumeric.numericText = minTemp.toString()
                } else if (!editingMaxTemp && minTemp >= maxTemp){ // when editing the lowTemp value
                    maxTemp = minTemp + step
                    f1TopNumeric.numericText = maxTemp.toString()
                }
            }

            // Called on every focus loss, even when neither value changed.
            actionListener?.onTempRangeMaxMinChange(min = minTemp, max = maxTemp)
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val clickedViewId = view?.id
        var consumed = false

        when (clickedViewId) {
            // Dropping focus from an editing numeric first lets onFocusChange commit that value
            // before the drag starts.
            binding.tempRangeTouchArea?.id -> {
                if (binding.f1TopNumeric.hasFocusOnNumericType()) {
                    binding.f1TopNumeric.clearFocusOnNumericTypeView()
                }
                if (binding.f1BottomNumeric.hasFocusOnNumericType()) {
                    binding.f1BottomNumeric.clearFocusOnNumericTypeView()
                }

                gestureDetector?.onTouchEvent(event!!)

                // Returning true keeps the move events that follow the down event coming to this
                // listener, which the GestureDetector needs to report scrolls.
                consumed = true
            }
        }

        return consumed
    }

    /**
     * withCallback is passed to the listener as changeActiveMode; the constructor call uses the
     * defaults.
     */
    fun setDynamicRange(
        withCallback : Boolean = true,
        userTriggered : Boolean = false) {

        isRangeLocked = false
        binding.apply {
            tempRangeBorder.setBackgroundResource(R.drawable.flir_one_temp_range_white_outline)
            f1TopNumeric.setNumericType(NumericViewType.BLACK)
            f1BottomNumeric.setNumericType(NumericViewType.BLACK)
            f1LockView.setUnLockImage()

            actionListener?.onUnLockLevelSpan(
                changeActiveMode = withCallback,
                userTriggered = userTriggered
            )
        }
    }

    fun setLockedRange(userTriggered: Boolean = false) {
        isRangeLocked = true
        binding.apply {
            tempRangeBorder.setBackgroundResource(R.drawable.flir_one_temp_range_gray_outline)
            f1TopNumeric.setNumericType(NumericViewType.GRAY)
            f1BottomNumeric.setNumericType(NumericViewType.GRAY)
            f1LockView.setLockImage()
            actionListener?.onLockLevelSpan(
                userTriggered = userTriggered
            )
        }
    }

    /**
     * Writes the texts only; minTemp and maxTemp are read from them again on the next focus loss.
     */
    fun setRangeText(
      highRangeText: String,
      lowRangeText: String
    ) {
        binding.apply {
           f1TopNumeric.numericText = highRangeText
            f1BottomNumeric.numericText = lowRangeText
        }
    }

    fun showTempRangeView(
        delayStart: Long = 0,
        duration: Long = animDuration
    ) {
        // A running hide fade is cancelled so the show can start.
        if (!isTempRangeEnabled && tempRangeAnimator != null) {
            tempRangeAnimator?.cancel()
            tempRangeAnimator = null
        }
        isTempRangeEnabled = true
        isTemporaryHidden = false

        // With a zero duration the group appears at once and accepts clicks again, with no
        // animation.
        if (duration == 0L) {
            binding.apply {
                f1TempRangeViewGroup.alpha = 1f
                f1TempRangeViewGroup.visibility = View.VISIBLE
                f1TempRangeViewGroup.allowClicks()
            }
        } else {
            // Skipped while a show fade is still running; the flags above are set anyway.
            if (tempRangeAnimator == null) {
                binding.apply {
                    tempRangeAnimator = f1TempRangeViewGroup.animate()
                    tempRangeAnimator?.apply {

                    // These run at once, inside apply: clicks are blocked and alpha is reset to 0
                    // before the fade to 1 starts on a later frame.
                    f1TempRangeViewGroup.interceptClicks()
                    f1TempRangeViewGroup.clearAnimation()
                    f1TempRangeViewGroup.alpha = 0f
                    f1TempRangeViewGroup.visibility = View.VISIBLE
                    // ViewPropertyAnimator runs an end action only when the animation ends
                    // normally, which is why the code that cancels a fade clears the field itself.
                    withEndAction {
                        f1TempRangeViewGroup.allowClicks()
                        tempRangeAnimator = null
                    }
                    interpolator = DecelerateInterpolator()
                    startDelay = delayStart
                    alpha(1f)
                    setDuration(duration)
                    }
                }
            }
        }
    }

    /**
     * temporaryHidden is only stored in isTemporaryHidden; the next showTempRangeView clears it.
     */
    fun hideTempRangeView(delayStart: Long = 0, temporaryHidden : Boolean=false) {
        this.isTemporaryHidden = temporaryHidden
        // A running show fade is cancelled so the hide can start.
        if (isTempRangeEnabled && tempRangeAnimator != null) {
            tempRangeAnimator?.cancel()
            tempRangeAnimator = null
        }
        isTempRangeEnabled = false

        // Skipped while a hide fade is running, though the flags are already updated.
        if (tempRangeAnimator == null) {
            binding.apply {

                tempRangeAnimator = f1TempRangeViewGroup.animate()
                tempRangeAnimator?.apply {
                    f1TempRangeViewGroup.interceptClicks()
                    f1TempRangeViewGroup.clearAnimation()
                    f1TempRangeViewGroup.alpha= 1f
                    withEndAction {
                        // GONE at the end, so the hidden bar takes no layout space until a show
                        // makes it VISIBLE again.
                        f1TempRangeViewGroup.visibility = View.GONE
                        tempRangeAnimator = null
                    }
                    interpolator = AccelerateInterpolator()
                    startDelay = delayStart
                    alpha(0f)
                    duration = animDuration
                }
            }
        }
    }

    /**
     * Called by disableUserInteraction; enableUserInteraction calls showLockView to undo it.
     */
    fun hideLockView() {
        binding.f1LockView.remove() // hide the lock
    }

    fun showLockView() {
        binding.f1LockView.show() // show the lock
    }
}
