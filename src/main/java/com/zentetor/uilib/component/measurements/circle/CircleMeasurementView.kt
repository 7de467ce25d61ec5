/*
 * A circular measurement overlay that sits inside a touch layout, places and sizes itself from a
 * centre point and a starting radius, and can hold one hot-spot marker and one cold-spot marker.
 * After construction, setup must be called. It installs a CircleTouchListener that moves and
 * resizes the view, and that listener reports back through the OnDragCircleListener callbacks
 * implemented here. Those callbacks pass this circle's id on to the measurement and drag
 * listeners. Each draw method creates its spot child only once and afterwards only updates that
 * child's position and value, so callers can repeat the call as readings change.
 */
package com.zentetor.uilib.component.measurements.circle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.measurements.ColdSpotMeasurementView
import com.zentetor.uilib.component.measurements.HotSpotMeasurementView
import com.zentetor.uilib.component.measurements.MeasurementListener
import com.zentetor.uilib.component.measurements.SpotMeasurementView
import com.zentetor.uilib.databinding.FlirUiCircleMeasurementBinding
import java.util.Random

/**
 * centerX, centerY and startRadius are only read in setup, where they become the view's top-left
 * position and its square size.
 */
class CircleMeasurementView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val touchLayout: ViewGroup? = null,
    private val layoutRotation: Float = 0.0f,
    private val dragMeasurementListener: SpotMeasurementView.DragMeasurementListener? = null,
    private val centerX: Float = 0.0f,
    private val centerY: Float = 0.0f,
    private val startRadius: Int = 0,
    val circleMeasurementId: Long = 0,
    val measurementListener: MeasurementListener? = null
) : ConstraintLayout(context, attrs, defStyleAttr), OnDragCircleListener {

    // Stored by setup and run by onMeasurementWasAdded with circleMeasurementId; it stays null,
    // and that call does nothing, until setup has run.
    private var doneCallback: ((Long) -> Unit)? = null

    private val binding: FlirUiCircleMeasurementBinding =
        FlirUiCircleMeasurementBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private var hotSpotView: HotSpotMeasurementView? = null
    private var coldSpotView: ColdSpotMeasurementView? = null

    fun onMeasurementWasAdded() {
        // post queues the callback on the UI thread instead of running it inside the caller, so it
        // runs after work already queued on that thread.
        post { doneCallback?.invoke(circleMeasurementId) }
    }
    fun setSelectedState(state: Boolean) {
        if (state) {
            binding.vSelectedState.show()
            // Raises this circle above its siblings in the parent, so a selected circle is drawn
            // over overlapping ones.
            bringToFront()
        } else {
            binding.vSelectedState.remove()
        }
    }
    // touchLayout must be non-null here or the listener construction throws. With centerX 300,
    // centerY 200 and startRadius 50, the view is placed at (250, 150) with a 100 by 100 size.
    fun setup(onDone: (Long) -> Unit) {
        clipToPadding = false
        clipChildren = false
        setOnTouchListener(CircleTouchListener(this, touchLayout!!, this))
        x = centerX - startRadius
        y = centerY - startRadius
        layoutParams = ConstraintLayout.LayoutParams(
            startRadius * 2, startRadius * 2
        )
        requestLayout()
        doneCallback = onDone
        // A newly set up circle reports itself as the selected measurement straight away.
        measurementListener?.onMeasurementSelected(circleMeasurementId)
    }

    fun setIndex(index: Int){
        binding.tvIndex.text = index.toString()
    }

    // CircleTouchListener calls this on every move of both a drag and a resize, so each move also
    // re-selects this circle.
    override fun onDrag() {
        measurementListener?.onMeasurementSelected(circleMeasurementId)
        dragMeasurementListener?.onDragMeasurement(circleMeasurementId)
    }

    override fun onDragFinished() {
        dragMeasurementListener?.onDragMeasurementFinished(circleMeasurementId)
    }

    // xPercent and yPercent are fractions of this view's current size; on a 200-pixel-wide view an
    // xPercent of 0.5 gives 100. The dragMeasurementListener parameter hides the constructor
    // property of the same name, and it and onDone are used only on the call that creates the
    // spot.
    fun drawColdSpot(
        xPercent: Float,
        yPercent: Float,
        temperatureValue: String,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener? = null,
        isOutOfRange: Boolean,
        onDone: () -> Unit
    ) {
        val xPosition = xPercent * width
        val yPosition = yPercent * height
        if (coldSpotView == null) {
            coldSpotView = ColdSpotMeasurementView(context)
            coldSpotView?.setComponents(
                touchLayout = this,
                Random().nextLong(),
                dragMeasurementListener,
            )
            coldSpotView?.setup(
                draggable = false,
                startX = xPosition,
                startY = yPosition,
                layoutRotation = layoutRotation
            ){
                onDone.invoke()
            }
            addView(coldSpotView)
        }
        // Runs on every call, including the first, so the value and position are refreshed even
        // when the spot already exists.
        coldSpotView?.setSpotValues(
            xPosition = xPosition,
            yPosition = yPosition,
            temperatureValue = temperatureValue,
            isOutOfRange = isOutOfRange,
            isColdSpot = true
        )
    }

    // Works the same way as drawColdSpot but for the hot-spot child, flagged with isHotSpot
    // instead of isColdSpot.
    fun drawHotSpot(
        xPercent: Float,
        yPercent: Float,
        temperatureValue: String,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener? = null,
        isOutOfRange: Boolean,
        onDone: () -> Unit
    ) {
        val xPosition = xPercent * width
        val yPosition = yPercent * height
        if (hotSpotView == null) {
            hotSpotView = HotSpotMeasurementView(context)
            hotSpotView?.setComponents(
                touchLayout = this,
                Random().nextLong(),
                dragMeasurementListener,
            )
            hotSpotView?.setup(
                draggable = false,
                startX = xPosition,
                startY = yPosition,
                layoutRotation = layoutRotation
            ){
                onDone.invoke()
            }
            addView(hotSpotView)
        }
        hotSpotView?.setSpotValues(
            xPosition = xPosition,
            yPosition = yPosition,
            temperatureValue = temperatureValue,
            isOutOfRange = isOutOfRange,
            isHotSpot = true
        )
    }

    // These show and hide methods do nothing until the matching draw method has created the spot.
    fun hideColdSpot() {
        coldSpotView?.remove()
    }

    fun showColdSpot() {
        coldSpotView?.show()
    }

    fun hideHotspot() {
        hotSpotView?.remove()
    }

    fun showHotspot() {
        hotSpotView?.show()
    }

    // CircleTouchListener reads this as the smallest width and height that shrinking can reach.
    override val minSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.f1_72dp)

}
