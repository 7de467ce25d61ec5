/*
 * Keeps on-screen temperature measurement overlays as views inside one registered touch layout,
 * each keyed by a Long id: draggable spots, boxes and circles, read-only rectangles and circles,
 * and hot and cold spot markers. Callers first call registerTouchView to supply the Context and
 * layout. They then add or draw items using fractions of that layout's size, which become pixels
 * when a view is built and are read back as fractions by the getters. Display numbers come from
 * the shared FlirUiMeasurementItemsHelper slots, and a MeasurementParams is kept beside each spot,
 * box and circle. Drag events from child views come back through this class, which forwards them
 * to the caller's listener.
 */
package com.zentetor.uilib.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.fui.utils.forceCalculateLayoutDimensions
import com.zentetor.uilib.component.measurements.BoxMeasurementView
import com.zentetor.uilib.component.measurements.MeasurementListener
import com.zentetor.uilib.component.measurements.PointSpotMeasurementView
import com.zentetor.uilib.component.measurements.ShapeMeasurementView
import com.zentetor.uilib.component.measurements.SpotMeasurementView
import com.zentetor.uilib.component.measurements.circle.CircleMeasurementView

/**
 * Package names that get the smaller item limit. The list is read once per interactor, in the
 * itemLimit initializer, so a later edit affects only interactors built afterwards.
 */
val flirAppPackages: MutableList<String> = mutableListOf("com.zentetor.welrera", "com.zentetor.welrera.debug")

/**
 * onUnselect runs after every drag start that a child view reports, after the id has been
 * forwarded to the caller's drag listener.
 */
class DrawMeasurementsInteractor(
    appPackageName: String,
    internal val onUnselect: (() -> Unit)? = null
) : SpotMeasurementView.DragMeasurementListener,
    MeasurementListener {

    // Null until registerTouchView, and null again after unregisterTouchView or reinitialize; the
    // branches that build views skip their work while it is null.
    @VisibleForTesting
    var context: Context? = null

    // Parent of every tracked view. The percent getters divide by its width and height through !!,
    // so they throw while it is unset.
    @VisibleForTesting
    var touchFrameLayout: ViewGroup? = null

    // Passed to each newly built view; setLayoutRotation also pushes it to the existing spot views
    // and hot/cold holder views.
    private var layoutRotation = 0f
    private var manualRotationAngle = 0

    // Draggable spot views by id, in insertion order; when numbers are reassigned, that order
    // decides which spot gets which number.
    @VisibleForTesting
    lateinit var spotMeasurementsMap: MutableMap<Long, SpotMeasurementView>
    private lateinit var spotParamsMap: LinkedHashMap<Long, MeasurementParams>

    private var dragListener: SpotMeasurementView.DragMeasurementListener? = null

    // Spot grid occupancy: column key (left, center, right) maps to row key (top, center, bottom),
    // which maps to the spot id in that cell. A missing row key means the cell is free.
    private lateinit var addedSpotsPositions: LinkedHashMap<String, LinkedHashMap<String, Long>>

    // Holder views for hot and cold markers whose id is neither a box nor a circle; drawColdSpot
    // and drawHotSpot create them on first use.
    private lateinit var rectangleMeasurementsMap: LinkedHashMap<Long, ShapeMeasurementView>
    // Interactive box views by id, matched by key with boxParamsMap, as circleMeasurementsMap is
    // with circleParamsMap.
    lateinit var boxMeasurementsMap: MutableMap<Long, BoxMeasurementView>
    private val circleMeasurementsMap: LinkedHashMap<Long, CircleMeasurementView> = LinkedHashMap()
    private lateinit var boxParamsMap: LinkedHashMap<Long, MeasurementParams>
    private val circleParamsMap: LinkedHashMap<Long, MeasurementParams> = LinkedHashMap()

    // Id of the box or circle last marked selected, or null; spots never set it.
    private var selectedMeasurementId: Long? = null

    // Read-only shapes from drawRectangle and drawCircle. They have no id and are kept only so
    // refreshInactiveOverlays can rescale them from their stored fractions.
    private lateinit var inactiveShapes: ArrayList<ShapeMeasurementView>

    // Item cap: 3 for the listed packages, 8 otherwise. It is passed to the helper on every
    // initialize and clear, which creates 4 or 9 slots per kind.
    private val itemLimit = if (appPackageName in flirAppPackages) FlirUiMeasurementItemsHelper.MAXIMUM_F1_MEASUREMENTS_NUMBER else FlirUiMeasurementItemsHelper.MAXIMUM_MEASUREMENTS_NUMBER

    // Assigns every lateinit field at construction, so the maps and lists are usable before
    // registerTouchView is called.
    init {
        reinitialize()
    }

    // Called by child views when a drag starts. It passes the id to the caller's listener, if one
    // is stored, and then runs onUnselect.
    override fun onDragMeasurement(measurementId: Long, onDone: (() -> Unit)?) {
        dragListener?.onDragMeasurement(measurementId)
        onUnselect?.invoke()
    }

    override fun onDragMeasurementFinished(measurementId: Long) {
        dragListener?.onDragMeasurementFinished(measurementId)
    }

    // Does nothing when the id is already selected. Otherwise every box and circle gets its
    // selected state set, true only for the matching id: with boxes 1 and 2 and circle 5,
    // selecting 5 deselects both boxes and selects the circle. An id found in neither map
    // deselects everything but leaves selectedMeasurementId unchanged.
    override fun onMeasurementSelected(measurementId: Long) {
        if (selectedMeasurementId == null || selectedMeasurementId!! != measurementId) {
            for (box in boxMeasurementsMap.entries) {
                if (box.key == measurementId) {
                    box.value.setSelectedState(true)
                    selectedMeasurementId = measurementId
                } else {
                    box.value.setSelectedState(false)
                }
            }

            for (circle in circleMeasurementsMap.entries) {
                if (circle.key == measurementId) {
                    circle.value.setSelectedState(true)
                    selectedMeasurementId = measurementId
                } else {
                    circle.value.setSelectedState(false)
                }
            }
        }
    }

    // Looks the id up in the box params, then the circle params, then the spot params; returns
    // null when none holds it.
    fun getMeasurementParams(measurementId: Long): MeasurementParams? {
        return when {
            boxParamsMap.containsKey(measurementId) -> boxParamsMap[measurementId]
            circleParamsMap.containsKey(measurementId) -> circleParamsMap[measurementId]
            spotParamsMap.containsKey(measurementId) -> spotParamsMap[measurementId]
            else -> null
        }
    }

    // Requires a selected box or circle. When selectedMeasurementId is in neither params map,
    // including when it is null, the second !! throws.
    fun getSelectedMeasurementParams(): MeasurementParams {
        return if (boxParamsMap.containsKey(selectedMeasurementId)) {
            boxParamsMap[selectedMeasurementId]!!
        } else {
            circleParamsMap[selectedMeasurementId]!!
        }
    }

    // Also runs when the touch layout itself is clicked, through the listener set in
    // registerTouchView.
    fun unselectAll() {
        for (box in boxMeasurementsMap.entries) {
            box.value.setSelectedState(false)
        }

        for (circle in circleMeasurementsMap.entries) {
            circle.value.setSelectedState(false)
        }
        selectedMeasurementId = null
    }

    // Returns 0 for an unknown id instead of throwing; for a known id the spot view computes the
    // fraction itself.
    fun getSpotXPercent(measurementId: Long): Float {
        return if (spotMeasurementsMap.containsKey(measurementId)) {
            spotMeasurementsMap[measurementId]!!.getSpotXPercent()
        } else {
            0F
        }
    }

    fun getSpotYPercent(measurementId: Long): Float {
        return if (spotMeasurementsMap.containsKey(measurementId)) {
            spotMeasurementsMap[measurementId]!!.getSpotYPercent()
        } else {
            0F
        }
    }

    // Left edge as a fraction of layout width: a box at x 300 in a 1000-pixel layout gives 0.3.
    // Throws for an unknown id or before registerTouchView.
    fun getXBoxPercent(boxMeasurementId: Long): Float {
        return (boxMeasurementsMap[boxMeasurementId]!!.x.toFloat()) / touchFrameLayout!!.width
    }

    // Top edge as a fraction of layout height, with the same preconditions as getXBoxPercent.
    fun getYBoxPercent(boxMeasurementId: Long): Float {
        return (boxMeasurementsMap[boxMeasurementId]!!.y.toFloat()) / touchFrameLayout!!.height
    }

    // Box height over layout height: 200 in an 800-pixel layout gives 0.25.
    fun getBoxHeightPercent(boxMeasurementId: Long): Float {
        return (boxMeasurementsMap[boxMeasurementId]!!.height.toFloat()) / touchFrameLayout!!.height
    }

    // Recreates the three columns empty, so every grid cell reads as free. addSpotMeasurement
    // relies on these column keys existing for its !! lookups.
    private fun initSpotPositions() {
        addedSpotsPositions = linkedMapOf()

        addedSpotsPositions[LEFT_X_POS_KEY] = linkedMapOf()
        addedSpotsPositions[CENTER_X_POS_KEY] = linkedMapOf()
        addedSpotsPositions[RIGHT_X_POS_KEY] = linkedMapOf()
    }

    // Must run before anything is added or drawn. It resets the grid and the shared helper slots,
    // then gives each existing spot view the new layout and a fresh number, in map order.
    fun registerTouchView(context: Context, touchView: ViewGroup) {
        this.context = context
        touchFrameLayout = touchView
        initSpotPositions()
        FlirUiMeasurementItemsHelper.initialize(itemLimit)

        // Forgets the read-only shapes kept from before; their views are not touched here.
        inactiveShapes.clear()
        for (spotMeasurement in spotMeasurementsMap.entries) {
            spotMeasurement.value.setComponents(
                touchFrameLayout,
                spotMeasurement.key,
                this,
                spotMeasurement.value.getSpotXPercent(),
                spotMeasurement.value.getSpotYPercent(),
                FlirUiMeasurementItemsHelper.getFirstAvailableSpotIndex(spotMeasurement.key)
            )
        }

        // A tap on the layout itself clears the box and circle selection.
        touchFrameLayout?.setOnClickListener {
            unselectAll()
        }
    }

    // Stores the angles for views built later and applies them now to spot and hot/cold holder
    // views only. Existing boxes, circles and read-only shapes keep the angle they were built
    // with.
    fun setLayoutRotation(layoutRotation: Float, manualRotationAngle: Int) {
        this.layoutRotation = layoutRotation
        this.manualRotationAngle = manualRotationAngle

        for (spotMeasurement in spotMeasurementsMap.values) {
            spotMeasurement.setLayoutRotation(layoutRotation, manualRotationAngle)
        }

        for (rectangleMeasurement in rectangleMeasurementsMap.values) {
            rectangleMeasurement.setLayoutRotation(layoutRotation, manualRotationAngle)
        }
    }

    /**
     * Every lateinit field must be assigned here, because init relies on this method. Child views
     * are removed before the layout reference is dropped. The circle maps are vals and are
     * cleared rather than replaced.
     */
    fun reinitialize() {
        // Children are removed before the reference is cleared, because once it is null they can
        // no longer be reached through this class.
        touchFrameLayout?.removeAllViews()
        touchFrameLayout = null
        context = null
        spotMeasurementsMap = linkedMapOf()
        spotParamsMap = linkedMapOf()
        rectangleMeasurementsMap = linkedMapOf()
        boxMeasurementsMap = linkedMapOf()
        layoutRotation = 0f
        manualRotationAngle = 0
        dragListener = null
        inactiveShapes = ArrayList()
        addedSpotsPositions = linkedMapOf()
        boxParamsMap = linkedMapOf()
        circleMeasurementsMap.clear()
        circleParamsMap.clear()
        // The helper is a shared object, so this resets slot numbering for every user of it, not
        // only for this interactor.
        FlirUiMeasurementItemsHelper.initialize(itemLimit)
        initSpotPositions()
    }

    // The spot view is built only while a context is set; otherwise the call just replaces the
    // drag listener. When both fractions are given, the spot goes there; when either is null, the
    // first free grid cell is used.
    fun addSpotMeasurement(
        spotMeasurementId: Long,
        draggable: Boolean = true,
        xPosPercent: Float?,
        yPosPercent: Float?,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener?,
        onDone: (measurementID :Long) -> Unit,
    ) {
        this.dragListener = dragMeasurementListener
        if (context != null) {
            val pointSpotMeasurementView = PointSpotMeasurementView(
                context!!
            )
            touchFrameLayout?.addView(pointSpotMeasurementView)
            val xPosPixelValue: Float
            val yPosPixelValue: Float

            // Only exact float matches mark a grid cell: x 0.25 with y 0.75 marks the left-bottom
            // cell, while x 0.3 marks nothing but still places the spot.
            if (xPosPercent != null && yPosPercent != null) {
                when (xPosPercent) {
                    SPOT_LEFT_X_POS_PERCENT -> recordSpotYPosition(LEFT_X_POS_KEY, spotMeasurementId, yPosPercent)
                    SPOT_X_POS_PERCENT -> recordSpotYPosition(CENTER_X_POS_KEY, spotMeasurementId, yPosPercent)
                    SPOT_RIGHT_X_POS_PERCENT -> recordSpotYPosition(RIGHT_X_POS_KEY, spotMeasurementId, yPosPercent)
                }

                // Fraction to pixels: 0.5 of a 1080-pixel-wide layout gives x 540.
                xPosPixelValue = (xPosPercent * touchFrameLayout!!.width)
                yPosPixelValue = (yPosPercent * touchFrameLayout!!.height)
            } else {
                val left = touchFrameLayout!!.width * SPOT_LEFT_X_POS_PERCENT
                val center = touchFrameLayout!!.width * SPOT_X_POS_PERCENT
                val right = touchFrameLayout!!.width * SPOT_RIGHT_X_POS_PERCENT

                val top = touchFrameLayout!!.height * SPOT_TOP_Y_POS_PERCENT
                val vCenter = touchFrameLayout!!.height * SPOT_Y_POS_PERCENT
                val bottom = touchFrameLayout!!.height * SPOT_BOTTOM_Y_POS_PERCENT

                // Place the spot in the first free slot of a 3x3 grid: center column first, then left, then right
                when {
                    !addedSpotsPositions[CENTER_X_POS_KEY]!!.containsKey(CENTER_Y_POS_KEY) -> {
                        addedSpotsPositions[CENTER_X_POS_KEY]!![CENTER_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = center
                        yPosPixelValue = vCenter
                    }

                    !addedSpotsPositions[CENTER_X_POS_KEY]!!.containsKey(TOP_Y_POS_KEY) -> {
                        addedSpotsPositions[CENTER_X_POS_KEY]!![TOP_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = center
                        yPosPixelValue = top
                    }

                    !addedSpotsPositions[CENTER_X_POS_KEY]!!.containsKey(BOTTOM_Y_POS_KEY) -> {
                        addedSpotsPositions[CENTER_X_POS_KEY]!![BOTTOM_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = center
                        yPosPixelValue = bottom
                    }

                    !addedSpotsPositions[LEFT_X_POS_KEY]!!.containsKey(CENTER_Y_POS_KEY) -> {
                        addedSpotsPositions[LEFT_X_POS_KEY]!![CENTER_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = left
                        yPosPixelValue = vCenter
                    }

                    !addedSpotsPositions[LEFT_X_POS_KEY]!!.containsKey(TOP_Y_POS_KEY) -> {
                        addedSpotsPositions[LEFT_X_POS_KEY]!![TOP_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = left
                        yPosPixelValue = top
                    }

                    !addedSpotsPositions[LEFT_X_POS_KEY]!!.containsKey(BOTTOM_Y_POS_KEY) -> {
                        addedSpotsPositions[LEFT_X_POS_KEY]!![BOTTOM_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = left
                        yPosPixelValue = bottom
                    }

                    !addedSpotsPositions[RIGHT_X_POS_KEY]!!.containsKey(CENTER_Y_POS_KEY) -> {
                        addedSpotsPositions[RIGHT_X_POS_KEY]!![CENTER_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = right
                        yPosPixelValue = vCenter
                    }

                    !addedSpotsPositions[RIGHT_X_POS_KEY]!!.containsKey(TOP_Y_POS_KEY) -> {
                        addedSpotsPositions[RIGHT_X_POS_KEY]!![TOP_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = right
                        yPosPixelValue = top
                    }

                    !addedSpotsPositions[RIGHT_X_POS_KEY]!!.containsKey(BOTTOM_Y_POS_KEY) -> {
                        addedSpotsPositions[RIGHT_X_POS_KEY]!![BOTTOM_Y_POS_KEY] = spotMeasurementId
                        xPosPixelValue = right
                        yPosPixelValue = bottom
                    }

                    else -> {
                        // All nine cells are taken, so the spot goes to the layout's top-left
                        // corner and no cell records its id.
                        xPosPixelValue = 0f
                        yPosPixelValue = 0f
                    }
                }
            }

            spotMeasurementsMap[spotMeasurementId] = pointSpotMeasurementView

            // Looks up a helper slot but does not claim one; an id without a slot gets number 1.
            val spotIndex = FlirUiMeasurementItemsHelper.getSpotIndex(spotMeasurementId)
            val measurementParams = MeasurementParams()
            measurementParams.title = context?.getString(R.string.f1_measurement_item_default_spot, spotIndex)
            measurementParams.index = spotIndex
            measurementParams.measurementId = spotMeasurementId
            measurementParams.isSelected = true
            measurementParams.measurementType = WelreRaMeasurementItemType.SPOT

            spotParamsMap[spotMeasurementId] = measurementParams

            // The fractions passed here are null when the grid chose the position; the pixel
            // position reaches the view through setup.
            pointSpotMeasurementView.setComponents(touchFrameLayout, spotMeasurementId,this,
                xPosPercent, yPosPercent, spotIndex)
            // onDone is wrapped so the caller receives this spot's id.
            pointSpotMeasurementView.setup(draggable, xPosPixelValue, yPosPixelValue, layoutRotation, manualRotationAngle) {
                onDone(spotMeasurementId)
            }
        }
    }

    // Marks the grid cell of an explicitly placed spot. A y value other than 0.25, 0.5 or 0.75
    // leaves the grid unchanged, and an occupied cell is overwritten with the new id.
    private fun recordSpotYPosition(
        xPositionKey: String,
        spotMeasurementId: Long,
        yPosPercent: Float
    ) {
        when (yPosPercent) {
            SPOT_TOP_Y_POS_PERCENT -> addedSpotsPositions[xPositionKey]!![TOP_Y_POS_KEY] = spotMeasurementId
            SPOT_Y_POS_PERCENT -> addedSpotsPositions[xPositionKey]!![CENTER_Y_POS_KEY] = spotMeasurementId
            SPOT_BOTTOM_Y_POS_PERCENT -> addedSpotsPositions[xPositionKey]!![BOTTOM_Y_POS_KEY] = spotMeasurementId
        }
    }

    // Claims a box number and stores selected params before the context check, so both exist even
    // when no view is built. touchFrameLayout must already be set, or the !! below throws.
    fun addBoxMeasurement(boxMeasurementId: Long,
                          xPosPercent: Float,
                          yPosPercent: Float,
                          widthPercent: Float,
                          heightPercent: Float,
                          dragMeasurementListener: SpotMeasurementView.DragMeasurementListener?,
                          onDone: (measurementID :Long) -> Unit,
    ) {
        // Returns 0 when every slot is taken, and the title then shows 0.
        val index = FlirUiMeasurementItemsHelper.getFirstAvailableBoxIndex(
            boxMeasurementId
        )

        val measurementParams = MeasurementParams()
        measurementParams.title = context?.getString(R.string.f1_measurement_item_default_box, index)
        measurementParams.index = index
        measurementParams.measurementId = boxMeasurementId
        measurementParams.isSelected = true
        measurementParams.measurementType = WelreRaMeasurementItemType.BOX

        boxParamsMap[boxMeasurementId] = measurementParams
        // The new id is not yet in boxMeasurementsMap, so this call only deselects the existing
        // boxes and circles.
        onMeasurementSelected(boxMeasurementId)

        // Example: x 0.3 and width 0.3 in a 1000×800 layout give a box at (300, 240) sized
        // 300×240.
        val xPosPixel = xPosPercent * (touchFrameLayout!!.width)
        val yPosPixel = yPosPercent * (touchFrameLayout!!.height)
        val widthPixel = (widthPercent * (touchFrameLayout!!.width))
        val heightPixel = (heightPercent * (touchFrameLayout!!.height))
        if (context != null) {
            val newBox = BoxMeasurementView(context!!,
                layoutRotation = layoutRotation,
                manualRotationAngle = manualRotationAngle,
                startX = xPosPixel,
                startY = yPosPixel,
                startWidth = widthPixel.toInt(),
                startHeight = heightPixel.toInt(),
                touchLayout = touchFrameLayout,
                boxMeasurementId = boxMeasurementId,
                dragMeasurementListener = dragMeasurementListener,
                measurementListener = this,
            )

            boxMeasurementsMap[boxMeasurementId] = newBox

            newBox.setIndex(index)

            touchFrameLayout?.addView(newBox)
            newBox.setup(onDone)
        }
    }

    // Chooses a starting center for a new circle. It tries 0.50, 0.51, up to 0.57, and returns the
    // first value that no circle has as both its x and y center fraction, compared as exact
    // floats. If all eight are taken it returns 0.57, and with no circles it returns 0.50 at once.
    // Each circle's parent must be a ConstraintLayout, or the cast throws.
    fun getInitialCirclePercent() : Float {
        if(circleMeasurementsMap.isNotEmpty()) {
            var total = INITIAL_CIRCLE_POSITION_PERCENT
            for (x in 0..7) {
                // For example, x = 3 gives 0.03 + 0.5 = 0.53.
                total = (x / 100F) + INITIAL_CIRCLE_POSITION_PERCENT
                var withoutMatch = true
                for (circle in circleMeasurementsMap.entries) {
                    if ((circle.value.x + circle.value.width / 2) / (circle.value.parent as ConstraintLayout).width == total) {
                        if ((circle.value.y + circle.value.height / 2) / (circle.value.parent as ConstraintLayout).height == total)
                            withoutMatch = false
                    }
                }

                if (withoutMatch)
                    return total
            }

            return total
        }
        return INITIAL_CIRCLE_POSITION_PERCENT
    }

    // Same search as getInitialCirclePercent, applied to box top-left corners: it tries 0.30 to
    // 0.37 and returns 0.30 when there are no boxes.
    fun getInitialBoxPercent() : Float {
        if(boxMeasurementsMap.isNotEmpty()) {
            var total = INITIAL_BOX_SIZE_PERCENT
            for (x in 0..7) {
                total = (x / 100F) + INITIAL_BOX_SIZE_PERCENT
                var withoutMatch = true
                for (box in boxMeasurementsMap.entries) {
                    if (box.value.x.toFloat() / (box.value.parent as ConstraintLayout).width == total) {
                        if (box.value.y.toFloat() / (box.value.parent as ConstraintLayout).height == total)
                            withoutMatch = false
                    }
                }

                if (withoutMatch)
                    return total
            }

            return total
        }
        return INITIAL_BOX_SIZE_PERCENT
    }

    // Circle width over layout width, or 0 for an unknown id; 200 pixels in a 1000-pixel layout
    // gives 0.2.
    fun getCircleWidthPercent(circleMeasurementId: Long) : Float {
        return if (circleMeasurementsMap.containsKey(circleMeasurementId))
            circleMeasurementsMap[circleMeasurementId]!!.width.toFloat() / touchFrameLayout!!.width
        else
            0F
    }

    // Gives the center, not the left edge: x 400 plus half of width 200, in a 1000-pixel layout,
    // gives 0.5. Here width / 2 is integer division.
    fun getXCirclePercent(circleMeasurementId: Long) : Float {
        return (circleMeasurementsMap[circleMeasurementId]!!.x.toFloat() + (circleMeasurementsMap[circleMeasurementId]!!.width / 2)) / touchFrameLayout!!.width
    }

    fun getYCirclePercent(circleMeasurementId: Long) : Float {
        return (circleMeasurementsMap[circleMeasurementId]!!.y.toFloat() + (circleMeasurementsMap[circleMeasurementId]!!.height / 2)) / touchFrameLayout!!.height
    }

    // Follows the same order as addBoxMeasurement: the number, params and selection are set up
    // before the context check, and touchFrameLayout must already be set.
    fun addCircleMeasurement(circleMeasurementId: Long,
                             centerXPercent: Float,
                             centerYPercent: Float,
                             radiusPercent: Float,
                             dragMeasurementListener: SpotMeasurementView.DragMeasurementListener,
                             onDone: (measurementID: Long) -> Unit,
    ) {
        val index = FlirUiMeasurementItemsHelper.getFirstAvailableCircleIndex(
            circleMeasurementId
        )

        val measurementParams = MeasurementParams()
        measurementParams.title = context?.getString(R.string.f1_measurement_item_default_circle, index)
        measurementParams.index = index
        measurementParams.measurementId = circleMeasurementId
        measurementParams.isSelected = true
        measurementParams.measurementType = WelreRaMeasurementItemType.CIRCLE

        circleParamsMap[circleMeasurementId] = measurementParams
        onMeasurementSelected(circleMeasurementId)

        val centerXPix = (touchFrameLayout!!.width * centerXPercent)
        val centerYPix = (touchFrameLayout!!.height * centerYPercent)
        // The radius scales with width only, so 0.1 in a 1000×800 layout gives 100 pixels.
        val radius = (touchFrameLayout!!.width * radiusPercent)
        if (context != null) {
            val newCircle = CircleMeasurementView(
                context!!,
                layoutRotation = layoutRotation,
                centerX = centerXPix,
                centerY = centerYPix,
                startRadius = radius.toInt(),
                circleMeasurementId = circleMeasurementId,
                touchLayout = touchFrameLayout,
                dragMeasurementListener = dragMeasurementListener,
                measurementListener = this
            )

            circleMeasurementsMap[circleMeasurementId] = newCircle
            newCircle.setIndex(index)
            touchFrameLayout?.addView(newCircle)
            newCircle.setup(onDone)
        }
    }

    // Box width over layout width, or 0 for an unknown id.
    fun getBoxWidthPercent(boxMeasurementId: Long) : Float {
        return if (boxMeasurementsMap.containsKey(boxMeasurementId))
            boxMeasurementsMap[boxMeasurementId]!!.width.toFloat() / touchFrameLayout!!.width
        else
            0F
    }

    // Adds a read-only rectangle placed and sized from fractions of the layout. It is kept in
    // inactiveShapes for rescaling, and forceCalculateLayoutDimensions is then called with the
    // same pixel size.
    fun drawRectangle(
        percentTopLeftX: Float,
        percentTopLeftY: Float,
        percentWidth: Float,
        percentHeight: Float,
        shapeIndex: String,
        avgTemperature: String?,
        faded: Boolean = false
    ) {
        if (context != null) {
            val shapeView = ShapeMeasurementView(context!!, layoutRotation = layoutRotation, manualRotationAngle = manualRotationAngle,
                touchLayout = touchFrameLayout)

            touchFrameLayout?.addView(shapeView)

            shapeView
                .setCoordinates(touchFrameLayout!!.width * percentTopLeftX, touchFrameLayout!!.height * percentTopLeftY)
                .setSize(
                    (touchFrameLayout!!.width * percentWidth).toInt(),
                    (touchFrameLayout!!.height * percentHeight).toInt(),
                    percentWidth = percentWidth,
                    percentHeight = percentHeight
                )
                .setAvgTemperature(avgTemperature)
                .enableRectangleBackground()
                .setIndex(shapeIndex)
                .setFaded(faded)
                .setXYPercent(percentTopLeftX, percentTopLeftY)
            inactiveShapes.add(shapeView)
            shapeView.forceCalculateLayoutDimensions((touchFrameLayout!!.width * percentWidth).toInt(), (touchFrameLayout!!.height * percentHeight).toInt())
        }
    }

    // Both sides use layout width times sizePercent, so the shape is square even when the layout
    // is not: 0.2 of a 1000×800 layout gives 200×200.
    fun drawCircle(
        percentTopLeftX: Float,
        percentTopLeftY: Float,
        sizePercent: Float,
        shapeIndex: String,
        avgTemperature: String?,
        faded: Boolean = false
    ) {
        if (context != null) {
            val shapeView = ShapeMeasurementView(context!!, layoutRotation = layoutRotation,
                touchLayout = touchFrameLayout)

            touchFrameLayout?.addView(shapeView)

            shapeView
                .setCoordinates(touchFrameLayout!!.width * percentTopLeftX, touchFrameLayout!!.height * percentTopLeftY)
                .setSize(
                    (touchFrameLayout!!.width * sizePercent).toInt(),
                    (touchFrameLayout!!.width * sizePercent).toInt(),
                    percentSize = sizePercent
                )
                .setAvgTemperature(avgTemperature)
                .enableCircleBackground()
                .setIndex(shapeIndex)
                .setFaded(faded)
                .setXYPercent(percentTopLeftX, percentTopLeftY)

            inactiveShapes.add(shapeView)
            shapeView.forceCalculateLayoutDimensions((touchFrameLayout!!.width * sizePercent).toInt(), (touchFrameLayout!!.width * sizePercent).toInt())
        }
    }

    // Reapplies the stored fractions, for use after the layout size changes. Clearing the helper
    // first renumbers spots 1, 2 and so on in map order, so removed spots leave no gaps; the same
    // clear also empties the box and circle slots.
    fun refreshInactiveOverlays() {
        FlirUiMeasurementItemsHelper.clear(itemLimit)
        for (spotMeasurement in spotMeasurementsMap.entries) {
            spotMeasurement.value.setComponents(
                touchFrameLayout,
                spotMeasurement.key,
                this,
                spotMeasurement.value.getSpotXPercent(),
                spotMeasurement.value.getSpotYPercent(),
                FlirUiMeasurementItemsHelper.getFirstAvailableSpotIndex(spotMeasurement.key)
            )
        }

        for (shape in inactiveShapes) {
            // A shape with percentSize above 0 is scaled as in drawCircle, with both sides
            // following layout width; any other shape scales its width and height separately.
            if (shape.percentSize > 0f) {
                shape
                    .setCoordinates(
                        shape.percentTopLeftX * touchFrameLayout!!.width,
                        shape.percentTopLeftY * touchFrameLayout!!.height
                    )
                    .setSize(
                        (shape.percentSize * touchFrameLayout!!.width).toInt(),
                        (shape.percentSize * touchFrameLayout!!.width).toInt()
                    )
            } else {
                shape
                    .setCoordinates(
                        shape.percentTopLeftX * touchFrameLayout!!.width,
                        shape.percentTopLeftY * touchFrameLayout!!.height
                    )
                    .setSize(
                        (shape.percentWidth * touchFrameLayout!!.width).toInt(),
                        (shape.percentHeight * touchFrameLayout!!.height).toInt()
                    )
            }
        }
    }

    // Drops the layout and every view drawn in it. The box and circle maps, all params, the
    // read-only shape list and the spot grid are kept until registerTouchView or reinitialize
    // resets them.
    fun unregisterTouchView() {
        layoutRotation = 0f
        manualRotationAngle = 0
        FlirUiMeasurementItemsHelper.clear(itemLimit)
        touchFrameLayout?.removeAllViews()
        spotMeasurementsMap = linkedMapOf()
        // The hot and cold spots' views went with the touch view's; they are made again on the next one.
        rectangleMeasurementsMap = linkedMapOf()
        touchFrameLayout = null
        context = null
    }

    // Notifies the box or circle that has this id; an id in neither map is ignored.
    fun onMeasurementAdded(measurementItemID: Long) {
        if(circleMeasurementsMap.containsKey(measurementItemID)) {
            (circleMeasurementsMap[measurementItemID])?.onMeasurementWasAdded()
        }

        if(boxMeasurementsMap.containsKey(measurementItemID)) {
            (boxMeasurementsMap[measurementItemID])?.onMeasurementWasAdded()
        }
    }

    // Hot/cold holders are checked first. A holder is removed when removeBox is set or both
    // markers are hidden, since it holds nothing else. A box is removed only when removeBox is
    // set, which frees its helper slot so the number can be reused; otherwise its markers follow
    // the two flags.
    fun changeBoxMeasurement(
        measurementItemID: Long,
        showHotSpot: Boolean,
        showColdSpot: Boolean,
        removeBox: Boolean
    ) {
        if (rectangleMeasurementsMap.containsKey(measurementItemID)) {
            if (removeBox || (!showHotSpot && !showColdSpot)) {
                // The markers are removed before the holder is detached from its parent.
                rectangleMeasurementsMap[measurementItemID]?.removeColdHotSpots()
                if (rectangleMeasurementsMap[measurementItemID]?.parent != null) {
                    (rectangleMeasurementsMap[measurementItemID]?.parent as ViewGroup).removeView(rectangleMeasurementsMap[measurementItemID])
                }
                rectangleMeasurementsMap.remove(measurementItemID)
                return
            }

            if (showHotSpot)
                rectangleMeasurementsMap[measurementItemID]?.showHotspot()
            else
                rectangleMeasurementsMap[measurementItemID]?.hideHotspot()

            if (showColdSpot)
                rectangleMeasurementsMap[measurementItemID]?.showColdSpot()
            else
                rectangleMeasurementsMap[measurementItemID]?.hideColdSpot()

        } else if (boxMeasurementsMap.containsKey(measurementItemID)) {
            if (removeBox) {
                if (boxMeasurementsMap[measurementItemID]?.parent != null)
                    (boxMeasurementsMap[measurementItemID]?.parent as ViewGroup).removeView(boxMeasurementsMap[measurementItemID])

                boxMeasurementsMap.remove(measurementItemID)
                boxParamsMap.remove(measurementItemID)
                FlirUiMeasurementItemsHelper.removeBox(measurementItemID)
                return
            }

            if (showHotSpot)
                boxMeasurementsMap[measurementItemID]?.showHotspot()
            else
                boxMeasurementsMap[measurementItemID]?.hideHotspot()

            if (showColdSpot)
                boxMeasurementsMap[measurementItemID]?.showColdSpot()
            else
                boxMeasurementsMap[measurementItemID]?.hideColdSpot()
        }
    }

    // When removeCircle is set, removes the circle's view, params and helper slot; otherwise
    // toggles its markers. Unlike holders, a circle is kept when both markers are hidden, and ids
    // not in the circle map are ignored.
    fun changeCircleMeasurement(measurementItemID: Long, showHotSpot: Boolean, showColdSpot: Boolean, removeCircle: Boolean) {
        if (circleMeasurementsMap.containsKey(measurementItemID)) {
            if (removeCircle) {
                if (circleMeasurementsMap[measurementItemID]?.parent != null)
                    (circleMeasurementsMap[measurementItemID]?.parent as ViewGroup).removeView(
                        circleMeasurementsMap[measurementItemID]
                    )

                circleMeasurementsMap.remove(measurementItemID)
                circleParamsMap.remove(measurementItemID)
                FlirUiMeasurementItemsHelper.removeCircle(measurementItemID)
                return
            }

            if (showHotSpot)
                circleMeasurementsMap[measurementItemID]?.showHotspot()
            else
                circleMeasurementsMap[measurementItemID]?.hideHotspot()

            if (showColdSpot)
                circleMeasurementsMap[measurementItemID]?.showColdSpot()
            else
                circleMeasurementsMap[measurementItemID]?.hideColdSpot()
        }
    }

    // Draws the cold marker on whichever owner has the id: a box first, then a circle, otherwise a
    // holder view created on first use. When a listener is given, the marker reports to this
    // interactor and the caller's listener is stored to receive the forwarded calls; with none,
    // the marker gets no listener. onDone is passed only to box and circle owners.
    fun drawColdSpot(
        rectangleMeasurementId: Long,
        xPercent: Float,
        yPercent: Float,
        temperatureString: String,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener?,
        isOutOfRange: Boolean,
        onDone: () -> Unit
    ) {
        var usedDragListener: SpotMeasurementView.DragMeasurementListener? = null

        if (dragMeasurementListener != null) {
            usedDragListener = this
            this.dragListener = dragMeasurementListener
        }
        if (boxMeasurementsMap.containsKey(rectangleMeasurementId)) {
            boxMeasurementsMap[rectangleMeasurementId]?.drawColdSpot(
                xPercent,
                yPercent,
                temperatureString,
                usedDragListener,
                isOutOfRange,
                onDone
            )
            return
        } else if (circleMeasurementsMap.containsKey(rectangleMeasurementId)) {
            circleMeasurementsMap[rectangleMeasurementId]?.drawColdSpot(
                xPercent,
                yPercent,
                temperatureString,
                usedDragListener,
                isOutOfRange,
                onDone
            )
            return
        }

        // A holder is built only when it is missing and a context exists; without a context, the
        // call below finds nothing and does nothing.
        if (rectangleMeasurementsMap[rectangleMeasurementId] == null && context != null) {
            val newShapeView = ShapeMeasurementView(
                context!!,
                layoutRotation = layoutRotation,
                manualRotationAngle = manualRotationAngle,
                touchLayout = touchFrameLayout
            )

            rectangleMeasurementsMap[rectangleMeasurementId] = newShapeView
            touchFrameLayout?.addView(newShapeView)
        }

        rectangleMeasurementsMap[rectangleMeasurementId]?.drawColdSpot(
            xPercent,
            yPercent,
            temperatureString,
            usedDragListener,
            isOutOfRange
        )
    }

    // Uses the same routing, listener handling and onDone rules as drawColdSpot, for the hot
    // marker.
    fun drawHotSpot(
        rectangleMeasurementId: Long,
        xPosPercent: Float,
        yPosPercent: Float,
        temperatureValue: String,
        dragMeasurementListener: SpotMeasurementView.DragMeasurementListener?,
        isOutOfRange: Boolean,
        onDone: () -> Unit
    ) {
        var usedDragListener: SpotMeasurementView.DragMeasurementListener? = null

        if (dragMeasurementListener != null) {
            usedDragListener = this
            this.dragListener = dragMeasurementListener
        }
        if (boxMeasurementsMap.containsKey(rectangleMeasurementId)) {
            boxMeasurementsMap[rectangleMeasurementId]?.drawHotSpot(
                xPosPercent,
                yPosPercent,
                temperatureValue,
                usedDragListener,
                isOutOfRange,
                onDone
            )
            return
        } else if (circleMeasurementsMap.containsKey(rectangleMeasurementId)) {
            circleMeasurementsMap[rectangleMeasurementId]?.drawHotSpot(
                xPosPercent,
                yPosPercent,
                temperatureValue,
                usedDragListener,
                isOutOfRange,
                onDone
            )
            return
        }

        if (rectangleMeasurementsMap[rectangleMeasurementId] == null && context != null) {
            val newShapeView = ShapeMeasurementView(
                context!!,
                layoutRotation = layoutRotation,
                manualRotationAngle = manualRotationAngle,
                touchLayout = touchFrameLayout
            )

            rectangleMeasurementsMap[rectangleMeasurementId] = newShapeView
            touchFrameLayout?.addView(newShapeView)
        }

        rectangleMeasurementsMap[rectangleMeasurementId]?.drawHotSpot(
            xPosPercent,
            yPosPercent,
            temperatureValue,
            usedDragListener,
            isOutOfRange
        )
    }

    // Draws a fixed, non-draggable spot on an overlay supplied by the caller instead of the touch
    // layout. The spot is tracked in no map and has no id, so no method here removes it. Its
    // position uses the overlay's size: 0.5 of a 600-pixel width gives x 300.
    fun drawSpotOverlay(
        xPosPercent: Float,
        yPosPercent: Float,
        spotIndex: Int? = null,
        overlay: ViewGroup,
        temperatureString: String,
        isHotSpot: Boolean = false,
        isColdSpot: Boolean = false,
        isOutOfRange: Boolean
    ) {
        val xPosPixelValue = (xPosPercent * overlay.width)
        val yPosPixelValue = (overlay.height * yPosPercent)

        if (context != null) {
            val pointSpotMeasurementView = PointSpotMeasurementView(
                context!!
            )

            // The size comes from a dimension resource and is applied both before and after setup.
            val size = context!!.resources.getDimensionPixelSize(R.dimen.f1_spot_measurement_area)
            pointSpotMeasurementView.forceCalculateLayoutDimensions(size, size)

            pointSpotMeasurementView.setComponents(overlay, spotIndex = spotIndex)
            pointSpotMeasurementView.setSpotValues(xPosPixelValue, yPosPixelValue, temperatureString, isOutOfRange, isHotSpot, isColdSpot)
            pointSpotMeasurementView.setup(false, xPosPixelValue, yPosPixelValue, layoutRotation, manualRotationAngle) {}
            pointSpotMeasurementView.forceCalculateLayoutDimensions(size, size)

            overlay.addView(pointSpotMeasurementView)
        }
    }

    // Ignored for an id without a spot view.
    fun drawSpotTemperature(spotMeasurementId: Long, temperatureValue: String, tempOutOfRange: Boolean = false) {
        spotMeasurementsMap[spotMeasurementId]?.setTemperatureValue(temperatureValue, tempOutOfRange)
    }

    // Frees the spot's number, params and grid cell at once, but detaches its view later through a
    // main-thread post. The id stays in spotMeasurementsMap until that post runs, and stays there
    // for good if the view had no parent.
    fun removeSpotMeasurement(spotMeasurementId: Long) {
        FlirUiMeasurementItemsHelper.removeSpot(spotMeasurementId)
        spotParamsMap.remove(spotMeasurementId)
        for (spotPositions in addedSpotsPositions.entries) {
            for (positions in spotPositions.value.entries) {
                if (positions.value == spotMeasurementId) {
                    spotPositions.value.remove(positions.key)
                    // The inner map was just changed, so continuing to iterate it would throw
                    // ConcurrentModificationException; each id occupies at most one cell per
                    // column anyway.
                    break
                }
            }
        }

        if (spotMeasurementsMap[spotMeasurementId]?.parent != null) {
            // Runs on the main thread, where Android requires view changes; the map entry is
            // removed in the same step.
            val locateSpotMeasurement = Runnable {
                (spotMeasurementsMap[spotMeasurementId]?.parent as? ViewGroup)?.removeView(
                    spotMeasurementsMap[spotMeasurementId])
                spotMeasurementsMap.remove(spotMeasurementId)
            }

            Handler(Looper.getMainLooper()).post(locateSpotMeasurement)
        }
    }

    // Grid keys and fractions for spot placement: columns sit at 0.25, 0.5 and 0.75 of the width,
    // and rows at 0.25, 0.5 and 0.75 of the height. INITIAL_CIRCLE_POSITION_PERCENT works out to
    // 0.5 and INITIAL_BOX_SIZE_PERCENT to 0.3.
    companion object {
        private const val LEFT_X_POS_KEY = "LEFT_X_POS"
        private const val CENTER_X_POS_KEY = "CENTER_X_POS"
        private const val RIGHT_X_POS_KEY = "RIGHT_X_POS"

        private const val TOP_Y_POS_KEY = "TOP_Y_POS"
        private const val CENTER_Y_POS_KEY = "CENTER_Y_POS"
        private const val BOTTOM_Y_POS_KEY = "BOTTOM_Y_POS"

        private const val SPOT_LEFT_X_POS_PERCENT = .25f
        private const val SPOT_RIGHT_X_POS_PERCENT = .75f
        private const val SPOT_X_POS_PERCENT = .5f
        private const val SPOT_Y_POS_PERCENT = .5f

        private const val CIRCLE_PIVOT = 50f

        const val INITIAL_CIRCLE_POSITION_PERCENT = CIRCLE_PIVOT / 100

        const val INITIAL_BOX_SIZE_PERCENT = 30f / 100

        private const val SPOT_TOP_Y_POS_PERCENT = .25f
        private const val SPOT_BOTTOM_Y_POS_PERCENT = .75f
    }
}
