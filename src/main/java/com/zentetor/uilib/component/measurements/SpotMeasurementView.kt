/*
 * Shows a spot marker with its temperature label inside a parent touch layout, and can be dragged.
 * The view places itself so that its inner spot lands on a given point, and it keeps that point as
 * fractions of the parent's size so the spot can be restored after the parent changes size or
 * rotates. Drag callbacks, value setters and rotation changes all run updatePercents and then
 * updateLabelLayout. setup needs the view to already have a parent. setComponents must supply
 * parentLayout before any positioning or layout callback runs, because those calls force it
 * non-null.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.onLayout as onNextLayout
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaSpotMeasurementViewBinding

open class SpotMeasurementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    OnDragTouchListener.OnDragActionListener {
    private val binding = WelreRaSpotMeasurementViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var dragMeasurementListener: DragMeasurementListener? = null
    private var dragTouchListener: OnDragTouchListener? = null
    private var spotXPercent: Float? = null
    private var spotYPercent: Float? = null
    /**
     * Label placement only handles exactly 0, 90, 180 or 270 degrees.
     */
    private var layoutRotation: Float = 0f
    /**
     * updateLabelLayout gives -90, -180 and 0 their own rotation, and any other value gets +90.
     */
    private var manualRotationAngle: Int = 0
    private var draggable = false
    private var measurementId: Long? = null
    private var parentLayout: ViewGroup? = null

    private var windowOffsetY = 0

    private fun updatePercents() {
        // save the position as a percentage, because the parent layout can change size
        val viewLocation = IntArray(2)
        binding.vThermalMeasurement.getLocationInWindow(viewLocation)
        val parentLocation = IntArray(2)
        parentLayout?.getLocationInWindow(parentLocation)
        val relativePosX = viewLocation[0] - parentLocation[0]
        // Stored in a field rather than a local, so it keeps the last vertical distance between
        // the measurement view and the parent.
        windowOffsetY = viewLocation[1] - parentLocation[1]
        // The fraction is measured from vThermalMeasurement's window position. For example, a view
        // at window x 500 in a parent at 100 that is 800 wide gives 0.5.
        this.spotXPercent = (relativePosX.toFloat() / parentLayout!!.width)
        this.spotYPercent = (windowOffsetY.toFloat() / parentLayout!!.height)
    }

    /**
     * The combined offset of cSpot inside this view. Subtracting it from a target coordinate puts
     * the spot on that target: for a target of 300 and an offset of 40, x becomes 260.
     */
    private fun getXOffset(): Float {
        return binding.vThermalMeasurement.x + binding.cSpot.x
    }

    private fun getYOffset(): Float {
        return binding.vThermalMeasurement.y + binding.cSpot.y
    }

    private fun updateLabelLayout() {
        // All four edge constraints are cleared first, so only the two chosen below stay in
        // effect. Any other layoutRotation leaves the label with none.
        val params = (binding.tvTemperatureValue.layoutParams as ConstraintLayout.LayoutParams).also {
            it.startToEnd = NO_ID
            it.topToBottom = NO_ID
            it.endToStart = NO_ID
            it.bottomToTop = NO_ID
        }
        // Counter-rotates the label frame by the manual angle. With layoutRotation 90: -90 gives
        // 0, -180 gives 270, 0 gives 90, and any other angle gives 180.
        binding.flTemperature.rotation = when (manualRotationAngle) {
            -90 -> layoutRotation - 90
            -180 -> layoutRotation - manualRotationAngle
            0 -> layoutRotation - manualRotationAngle
            else -> layoutRotation + 90
        }
        when (layoutRotation) {
            270f -> {
                // In the 90 and 270 cases the axes swap. Horizontal tests pick top or bottom
                // constraints and vertical tests pick start or end, since the label is rotated.
                if (x + width > parentLayout!!.width) {
                    params.bottomToTop = binding.centerView.id
                } else {
                    params.topToBottom = binding.centerView.id
                }
                if (y < height) {
                    params.endToStart = binding.centerView.id
                } else {
                    params.startToEnd = binding.centerView.id
                }
            }
            180f -> {
                if (x < width) {
                    params.endToStart = binding.centerView.id
                } else {
                    params.startToEnd = binding.centerView.id
                }
                if (y < height) {
                    params.bottomToTop = binding.centerView.id
                } else {
                    params.topToBottom = binding.centerView.id
                }
            }
            90f -> {
                if (x > width) {
                    params.topToBottom = binding.centerView.id
                } else {
                    params.bottomToTop = binding.centerView.id
                }
                if (y + height > parentLayout!!.height) {
                    params.endToStart = binding.centerView.id
                } else {
                    params.startToEnd = binding.centerView.id
                }
            }
            0f -> {
                // For example, with a parent 1000 wide, x 900 and width 200 reach 1100. The label
                // then goes to the start side of centerView so it stays inside the parent.
                if (x + width > parentLayout!!.width) {
                    params.endToStart = binding.centerView.id
                } else {
                    params.startToEnd = binding.centerView.id
                }
                if (y + height > parentLayout!!.height) {
                    params.bottomToTop = binding.centerView.id
                } else {
                    params.topToBottom = binding.centerView.id
                }
            }
        }
        // Reassigning the mutated params makes the new constraints take effect in the next layout
        // pass.
        binding.tvTemperatureValue.layoutParams = params
    }

    fun setSpotValues(
        xPosition: Float,
        yPosition: Float,
        temperatureValue: String,
        isOutOfRange: Boolean,
        isHotSpot: Boolean = false,
        isColdSpot: Boolean = false
    ) {
        // When both flags are set, the hot spot wins because it is checked first.
        if (isOutOfRange) {
            when {
                isHotSpot -> binding.ivSpot.setImageResource(R.drawable.f1_hot_spot_out_of_range_white)
                isColdSpot -> binding.ivSpot.setImageResource(R.drawable.f1_cold_spot_out_of_range_white)
                else -> binding.ivSpot.setImageResource(R.drawable.f1_spot_out_of_range_white)
            }
            binding.tvTemperatureValue.text =
                context.getString(R.string.f1_out_of_range, temperatureValue)
        } else {
            when {
                isHotSpot -> binding.ivSpot.setImageResource(R.drawable.flir_one_live_view_hot_spot)
                isColdSpot -> binding.ivSpot.setImageResource(R.drawable.flir_one_live_view_cold_spot)
                else -> binding.ivSpot.setImageResource(R.drawable.flir_one_ic_live_view_spot)
            }
            binding.tvTemperatureValue.text = temperatureValue
        }
        binding.ivSpot.show()
        // Positions before updatePercents, so the stored fractions match the new point.
        // parentLayout must already be set here, or the forced non-null access throws.
        x = xPosition - getXOffset()
        y = yPosition - getYOffset()
        updatePercents()
        updateLabelLayout()
    }

    /**
     * Always uses the plain spot icon, even for hot or cold spots, and does not move the view.
     */
    fun setTemperatureValue(temperatureValue: String, tempOutOfRange: Boolean) {
        if (tempOutOfRange) {
            binding.tvTemperatureValue.text =
                context.getString(R.string.f1_out_of_range, temperatureValue)
            binding.ivSpot.setImageResource(R.drawable.f1_spot_out_of_range_white)
        } else {
            binding.tvTemperatureValue.text = temperatureValue
            binding.ivSpot.setImageResource(R.drawable.flir_one_ic_live_view_spot)
        }
        binding.ivSpot.show()
        updateLabelLayout()
    }

    fun setComponents(
        touchLayout: ViewGroup?,
        spotMeasurementId: Long? = null,
        dragMeasurementListener: DragMeasurementListener? = null,
        xPosPercent: Float? = null,
        yPosPercent: Float? = null,
        spotIndex: Int? = null,
    ) {
        parentLayout = touchLayout
        measurementId = spotMeasurementId
        this.dragMeasurementListener = dragMeasurementListener
        // Restores from the previously stored fractions using the new layout's size, before they
        // are overwritten below. This needs a non-null touchLayout and spotYPercent whenever
        // spotXPercent exists.
        if (draggable) {
            this.spotXPercent?.let {
                x = it * touchLayout!!.width - getXOffset()
                y = spotYPercent!! * touchLayout.height - getYOffset()
            }
        }
        if (spotIndex != null) {
            binding.tvSpotIndex.text = spotIndex.toString()
        }
        // Null arguments clear the stored fractions, so getters then report 0 until the next
        // updatePercents.
        this.spotXPercent = xPosPercent
        this.spotYPercent = yPosPercent
    }

    /**
     * By default the current manual angle is kept.
     */
    fun setLayoutRotation(layoutRotation: Float, manualRotationAngle: Int = this.manualRotationAngle) {
        this.layoutRotation = layoutRotation
        this.manualRotationAngle = manualRotationAngle
        dragTouchListener?.updateParentRotationAngle(manualRotationAngle)
        // restore the position from the stored percentages once laid out again
        onNextLayout {
            x = spotXPercent!! * parentLayout!!.width - getXOffset()
            y = spotYPercent!! * parentLayout!!.height - getYOffset()
            // Refreshes the fractions and the label, and notifies the listener of the restored
            // position.
            onDrag()
        }
        // Runs right away with the current geometry, before the deferred repositioning.
        updateLabelLayout()
    }

    override val leftDotPosition: Int get() {
        // Uses left and top rather than x and y, so the offset ignores translation.
        return binding.vThermalMeasurement.left + binding.cSpot.left
    }

    override val topDotPosition: Int get() {
        return binding.vThermalMeasurement.top + binding.cSpot.top
    }

    override val rightDotPosition: Int get() {
        // Half the width minus one: a width of 81 gives 39.
        return this.width / 2 - 1
    }

    override val bottomDotPosition: Int get() {
        return this.height / 2 - 1
    }

    override fun onDrag() {
        updatePercents()
        updateLabelLayout()
        // The safe call skips evaluating the argument when no listener is set, so measurementId
        // only needs to be non-null when a listener exists.
        dragMeasurementListener?.onDragMeasurement(measurementId!!)
    }

    override fun onDragFinished() {
        dragMeasurementListener?.onDragMeasurementFinished(measurementId!!)
    }

    fun getSpotYPercent(): Float {
        // Returns 0 when no fraction is stored yet.
        return spotYPercent ?: 0f
    }

    fun getSpotXPercent(): Float {
        return spotXPercent ?: 0f
    }

    fun setup(
        draggable: Boolean = true,
        startX: Float = 0f,
        startY: Float = 0f,
        layoutRotation: Float = 0f,
        manualRotationAngle: Int = 0,
        onDone: () -> Unit
    ) {
        this.draggable = draggable
        this.layoutRotation = layoutRotation
        this.manualRotationAngle = manualRotationAngle
        if (draggable) {
            // Throws if the view has no parent yet. Only the spot icon receives drag touches.
            dragTouchListener = OnDragTouchListener(this, parent as View, this)
            binding.ivSpot.setOnTouchListener(dragTouchListener)
        }
        // Places the spot at the start point once laid out. onDrag then stores fractions and
        // notifies the listener before onDone runs.
        onNextLayout {
            x = startX - getXOffset()
            y = startY - getYOffset()
            onDrag()
            onDone()
        }
        // Registers a second after-layout callback, after the start-position one, that restores
        // the spot from the stored fractions.
        setLayoutRotation(layoutRotation)
    }

    interface DragMeasurementListener {
        /**
         * This view never passes onDone.
         */
        fun onDragMeasurement(measurementId: Long, onDone: (() -> Unit)? = null)
        fun onDragMeasurementFinished(measurementId: Long)
    }
}
