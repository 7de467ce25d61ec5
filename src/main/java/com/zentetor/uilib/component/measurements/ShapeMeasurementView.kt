/*
 * Shows an index label and an average temperature inside a circle or rectangle background, with
 * setters that return the view itself so calls can be chained. It stores percent-based position
 * and size values next to its pixel layout params. It also manages at most one hot-spot and one
 * cold-spot marker. Each marker is created on the first draw call, added to touchLayout rather
 * than to this view, and then reused, shown, hidden, rotated or detached. touchLayout must be
 * non-null before any draw call, because spot positions are fractions of its width and height.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaShapeMeasurementViewBinding
import java.util.Random

open class ShapeMeasurementView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val touchLayout: ViewGroup? = null,
        private val layoutRotation: Float = 0f,
        private var manualRotationAngle: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in init and attached directly to this view, so the layout's children become this
     * view's children.
     */
    private val binding: WelreRaShapeMeasurementViewBinding

    /**
     * Null until drawHotSpot first runs, and null again after removeColdHotSpots.
     */
    private var hotSpotView: HotSpotMeasurementView? = null
    private var coldSpotView: ColdSpotMeasurementView? = null

    /**
     * Stored only for callers; setSize uses the percent fields as its defaults.
     */
    var percentTopLeftX: Float = 0f
    var percentTopLeftY: Float = 0f
    var percentWidth: Float = 0f
    var percentHeight: Float = 0f
    var percentSize: Float = 0f

    init {
        val inflater = LayoutInflater.from(context)
        binding = WelreRaShapeMeasurementViewBinding.inflate(inflater, this, true)
    }

    fun setIndex(index: String) = apply {
        binding.tvIndex.text = index
    }

    fun setAvgTemperature(avgTemperature: String?) = apply {
        binding.tvAvgTemperature.text = avgTemperature
    }

    fun setCoordinates(x: Float, y: Float) = apply {
        this.x = x
        this.y = y
    }

    /**
     * Omitted percent arguments keep their current values. layoutParams must already exist, and
     * reassigning it makes the new size take effect.
     */
    fun setSize(width: Int, height: Int, percentSize: Float = this.percentSize, percentHeight: Float = this.percentHeight,
                percentWidth: Float = this.percentWidth) = apply {
        this.percentSize = percentSize
        this.percentHeight = percentHeight
        this.percentWidth = percentWidth
        layoutParams.apply {
            this.width = width
            this.height = height
        }.also {
            layoutParams = it
        }
    }

    fun setXYPercent(percentTopLeftX: Float, percentTopLeftY: Float) {
        this.percentTopLeftX = percentTopLeftX
        this.percentTopLeftY = percentTopLeftY
    }


    fun enableCircleBackground() = apply {
        binding.clShape.setBackgroundResource(R.drawable.flir_one_circle_background)
        binding.tvIndex.gravity = Gravity.CENTER
    }

    fun enableRectangleBackground() = apply {
        binding.clShape.setBackgroundResource(R.drawable.flir_one_rectangle_background)
    }

    fun setFaded(faded: Boolean) = apply {
        // Faded views are drawn at 60% opacity; otherwise they are fully opaque.
        alpha = if (faded) 0.6f else 1f
    }




    /**
     * Each spot is detached from whatever parent holds it and nulled, so the next draw call builds
     * a fresh one.
     */
    fun removeColdHotSpots() {
        hotSpotView?.let {
            (it.parent as ViewGroup).removeView(hotSpotView)
            hotSpotView = null
        }
        coldSpotView?.let {
            (it.parent as ViewGroup).removeView(coldSpotView)
            coldSpotView = null
        }
    }

    fun showHotspot() {
        hotSpotView?.show()
    }

    /**
     * The instance is kept, so showHotspot can bring back the same marker.
     */
    fun hideHotspot() {
        hotSpotView?.remove()
    }

    fun showColdSpot() {
        coldSpotView?.show()
    }

    fun hideColdSpot() {
        coldSpotView?.remove()
    }


    fun drawColdSpot(xPercent: Float, yPercent: Float, temperatureValue: String,
                     dragMeasurementListener: SpotMeasurementView.DragMeasurementListener? = null, isOutOfRange: Boolean) {

        // Fractions map to pixels, for example xPercent 0.25 on a touchLayout 800 wide gives 200;
        // a null touchLayout throws here.
        val positionX = xPercent * touchLayout!!.width
        val positionY = yPercent * touchLayout!!.height

        if (coldSpotView == null) {
            coldSpotView = ColdSpotMeasurementView(context ).apply {
                // Each newly created spot receives a fresh random Long.
                setComponents(this@ShapeMeasurementView.touchLayout, Random().nextLong(), dragMeasurementListener)
                setup(false, positionX, positionY, this@ShapeMeasurementView.layoutRotation,
                        this@ShapeMeasurementView.manualRotationAngle) {}
            }
            touchLayout.addView(coldSpotView)
        }

        // Called on every draw, so a spot hidden earlier becomes visible again.
        coldSpotView?.show()

        // Applies the new position and temperature to both new and reused spots.
        coldSpotView?.setSpotValues(positionX, positionY, temperatureValue, isOutOfRange, isColdSpot = true)
    }

    fun drawHotSpot(xPercent: Float, yPercent: Float, temperatureValue: String,
                    dragMeasurementListener: SpotMeasurementView.DragMeasurementListener? = null, isOutOfRange: Boolean) {

        // Same percent-to-pixel mapping as drawColdSpot.
        val positionX = xPercent * touchLayout!!.width
        val positionY = yPercent * touchLayout!!.height

        if (hotSpotView == null) {
            hotSpotView = HotSpotMeasurementView(context ).apply {
                setComponents(this@ShapeMeasurementView.touchLayout, Random().nextLong(), dragMeasurementListener)
                setup(false, positionX, positionY, this@ShapeMeasurementView.layoutRotation,
                        this@ShapeMeasurementView.manualRotationAngle) {}
            }
            touchLayout.addView(hotSpotView)
        }

        hotSpotView?.show()

        hotSpotView?.setSpotValues(positionX, positionY, temperatureValue, isOutOfRange, true)
    }

    /**
     * manualRotationAngle is stored so spots created later start with it, while existing spots are
     * updated right away.
     */
    fun setLayoutRotation(layoutRotation: Float, manualRotationAngle: Int) {
        this.manualRotationAngle = manualRotationAngle
        hotSpotView?.let {
            it.setLayoutRotation(layoutRotation, manualRotationAngle)
        }

        coldSpotView?.let {
            it.setLayoutRotation(layoutRotation, manualRotationAngle)
        }
    }
}
