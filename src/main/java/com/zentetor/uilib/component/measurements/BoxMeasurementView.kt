/*
 * Hosts one rectangular measurement: a ConstraintLayout holding an index label, four corner
 * handles and optional hot- and cold-spot markers. setup must run first. It attaches a move
 * listener to the body and a resize listener to each handle, all bounded by touchLayout, then
 * places and sizes the box from the constructor values. As the OnDragBoxListener for those
 * listeners, the view passes drag events on under boxMeasurementId and derives the minimum size
 * from the handle width. Spot markers are created on their first draw and updated in place
 * afterwards.
 */
package com.zentetor.uilib.component.measurements

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.measurements.SpotMeasurementView.DragMeasurementListener
import com.zentetor.uilib.databinding.FlirUiBoxMeasurementBinding
import java.util.Random

class BoxMeasurementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val touchLayout: ViewGroup? = null,
    private val layoutRotation: Float = 0F,
    private val manualRotationAngle: Int = 0,
    private val dragMeasurementListener: DragMeasurementListener? = null,
    private val startX: Float = 0F,
    private val startY: Float = 0F,
    private val startWidth: Int = 0,
    private val startHeight: Int = 0,
    val boxMeasurementId: Long = 0,
    val measurementListener: MeasurementListener? = null
) : ConstraintLayout(context, attrs, defStyleAttr), OnDragBoxListener {

    private val binding = FlirUiBoxMeasurementBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Stored by setup and invoked with boxMeasurementId by onMeasurementWasAdded.
     */
    private var onDoneCallback: ((Long) -> Unit)? = null

    private var hotSpotView: HotSpotMeasurementView? = null
    private var coldSpotView: ColdSpotMeasurementView? = null

    @SuppressLint("ClickableViewAccessibility")
    fun setup(onDone: (Long) -> Unit) {
        // Turning off clipping lets children draw outside this view's bounds.
        clipChildren = false
        clipToPadding = false
        // touchLayout!! throws if the view was built without a touch layout, so setup needs one.
        setOnTouchListener(
            BoxTouchListener(
                this,
                touchLayout!!,
                this
            )
        )
        binding.ivTopRight.setOnTouchListener(
            BoxTopRightTouchListener(
                this,
                touchLayout,
                this
            )
        )
        binding.ivBottomRight.setOnTouchListener(
            BoxBottomRightTouchListener(
                this,
                touchLayout,
                this
            )
        )
        binding.ivBottomLeft.setOnTouchListener(
            BoxBottomLeftTouchListener(
                this,
                touchLayout,
                this
            )
        )
        binding.ivTopLeft.setOnTouchListener(
            BoxTopLeftTouchListener(
                this,
                touchLayout,
                this
            )
        )

        x = startX
        y = startY

        // Width and height are plain pixel values, applied after all listeners are in place.
        layoutParams = LayoutParams(
            startWidth,
            startHeight
        )
        requestLayout()

        onDoneCallback = onDone

        // The new box is reported as selected as soon as it is set up.
        measurementListener?.onMeasurementSelected(boxMeasurementId)
    }

    fun drawColdSpot(
        xPercent: Float,
        yPercent: Float,
        temperatureValue: String,
        dragMeasurementListener: DragMeasurementListener? = null,
        isOutOfRange: Boolean,
        onDone: () -> Unit
    ) {
        // The percentages are fractions of the box's current size, so 0.25 of a 400-pixel width
        // gives x 100. Before layout, width and height are 0, so the spot lands at 0,0.
        val x = xPercent * width
        val y = yPercent * height

        // The marker is created only once; the listener and onDone passed on later calls are not
        // used, and only position, text and the range flag are updated.
        if (coldSpotView == null) {
            coldSpotView = ColdSpotMeasurementView(context).apply {
                // The marker gets a random id that is independent of boxMeasurementId.
                setComponents(this@BoxMeasurementView, Random().nextLong(), dragMeasurementListener)
                setup(
                    false,
                    x,
                    y,
                    this@BoxMeasurementView.layoutRotation,
                    this@BoxMeasurementView.manualRotationAngle
                ) { onDone() }
            }
            addView(coldSpotView)
        }

        coldSpotView?.setSpotValues(
            x,
            y,
            temperatureValue,
            isOutOfRange = isOutOfRange,
            isColdSpot = true
        )
    }

    fun drawHotSpot(
        xPercent: Float,
        yPercent: Float,
        temperatureValue: String,
        dragMeasurementListener: DragMeasurementListener? = null,
        isOutOfRange: Boolean,
        onDone: () -> Unit
    ) {
        // This uses the same percent-to-pixel mapping as drawColdSpot.
        val x = xPercent * width
        val y = yPercent * height

        // This is created once, like the cold spot; later calls only update the marker's values.
        if (hotSpotView == null) {
            hotSpotView = HotSpotMeasurementView(context).apply {
                setComponents(this@BoxMeasurementView, Random().nextLong(), dragMeasurementListener)
                setup(
                    false,
                    x,
                    y,
                    this@BoxMeasurementView.layoutRotation,
                    this@BoxMeasurementView.manualRotationAngle
                ) { onDone() }
            }
            addView(hotSpotView)
        }

        hotSpotView?.setSpotValues(
            x,
            y,
            temperatureValue,
            isOutOfRange = isOutOfRange,
            isHotSpot = true
        )
    }

    fun hideHotspot() {
        // Does nothing until drawHotSpot has created the marker.
        hotSpotView?.remove()
    }

    fun hideColdSpot() {
        coldSpotView?.remove()
    }

    fun showHotspot() {
        hotSpotView?.show()
    }

    fun showColdSpot() {
        coldSpotView?.show()
    }

    fun setIndex(index: Int) {
        binding.tvIndex.text = index.toString()
    }

    override fun onDrag() {
        // Each drag step reports the box as selected before reporting the drag itself.
        measurementListener?.onMeasurementSelected(boxMeasurementId)
        dragMeasurementListener?.onDragMeasurement(boxMeasurementId)
    }

    override fun onDragFinished() {
        dragMeasurementListener?.onDragMeasurementFinished(boxMeasurementId)
    }

    /**
     * If setup has not stored a callback, the posted action does nothing.
     */
    fun onMeasurementWasAdded() {
        // Report the new box once it has been laid out
        post { onDoneCallback?.invoke(boxMeasurementId) }
    }

    fun setSelectedState(state: Boolean) {
        if (state) {
            binding.ivTopLeft.show()
            binding.ivTopRight.show()
            binding.ivBottomLeft.show()
            binding.ivBottomRight.show()
            // bringToFront moves the selected box above its siblings in the parent's child order.
            bringToFront()
        } else {
            binding.ivTopLeft.remove()
            binding.ivTopRight.remove()
            binding.ivBottomLeft.remove()
            binding.ivBottomRight.remove()
        }
    }

    override fun getMinBoxSize(): Int {
        // The minimum side is two handle widths so two corner handles fit: a 24-pixel handle gives
        // 48. Before layout the handle width is 0, so there is no minimum.
        return binding.ivTopRight.width * 2
    }
}
