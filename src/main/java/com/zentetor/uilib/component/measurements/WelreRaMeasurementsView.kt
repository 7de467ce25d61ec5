/*
 * Builds a measurement menu with rows for spots, boxes and circles plus hot-spot and cold-spot
 * switches, and reports adds and removes to a WelreRaMeasurementListActionListener. Each row is a
 * MeasurementItemMenuView kept in a per-type map keyed by its item ID. Rows call back into
 * onRemoveMeasurement, and the public measurementItemRemove also routes there. Adds come from the
 * buttons or from addMeasurementOfType, whose enableEvent flag decides whether the listener hears
 * of the add. Hot and cold spots are switch states rather than rows, and switch listeners are
 * detached before any toggle that must stay silent.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.WelreRaMeasurementListActionListener
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaMeasurementsViewBinding
import com.zentetor.uilib.helper.FlirUiMeasurementItemsHelper
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

class WelreRaMeasurementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MeasurementItemMenuView.SpotMeasurementListener {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout during construction.
     */
    private val binding: WelreRaMeasurementsViewBinding =
        WelreRaMeasurementsViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each map holds one row per live item, keyed by measurementItemID, and its size drives the
     * add-button limit and the empty hint. ConcurrentHashMap iteration does not follow insertion
     * order.
     */
    val spotViews = ConcurrentHashMap<Long, MeasurementItemMenuView>()
    val boxViews = ConcurrentHashMap<Long, MeasurementItemMenuView>()
    val circleViews = ConcurrentHashMap<Long, MeasurementItemMenuView>()
    /**
     * Fixed for the life of the view and given to every hot-spot and cold-spot item, so both kinds
     * share one ID and can only be told apart by type.
     */
    private val itemIdSeed = Random().nextLong()
    private var measurementsListener: WelreRaMeasurementListActionListener? = null
    /**
     * Holds the last item created for each switch and is kept after the switch is turned off, so a
     * removal reports the same item that was added.
     */
    private var hotSpotItem: WelreRaMeasurementItem? = null
    private var coldSpotItem: WelreRaMeasurementItem? = null

    /**
     * The add buttons always pass enableEvent as true, so adds made by the user are reported to
     * the listener.
     */
    init {
        binding.tvAddSpotMeasurement.setOnClickListener {
            addSpotMeasurement(true)
        }
        binding.tvAddBoxMeasurement.setOnClickListener {
            addBoxMeasurement(true)
        }
        binding.tvAddCircleMeasurement.setOnClickListener {
            addCircle(true)
        }
        bindSwitchListeners()
    }

    /**
     * Creates the row and item, registers the row under the item's ID, and passes this view as the
     * row's callback so the row's remove action lands in onRemoveMeasurement. Box labels are
     * refreshed only when enableEvent is true.
     */
    private fun addBoxMeasurement(enableEvent: Boolean): WelreRaMeasurementItem {
        val boxView = MeasurementItemMenuView(context)
        val measurementItem = WelreRaMeasurementItem(WelreRaMeasurementItemType.BOX)
        boxView.setDetails(measurementItem, this)

        val itemId = measurementItem.measurementItemID
        boxViews[itemId] = boxView

        if (enableEvent) {
            measurementsListener?.onMeasurementItemAdded(measurementItem)
            refreshBoxesLabel()
        }

        binding.llBoxMeasurements.addView(boxView)

        // The button is disabled when the count reaches the limit exactly and is greyed to 0.23
        // alpha; onRemoveMeasurement restores it.
        if (boxViews.size == FlirUiMeasurementItemsHelper.MAXIMUM_SHAPE_ITEMS_NUMBER) {
            binding.tvAddBoxMeasurement.isEnabled = false
            binding.tvAddBoxMeasurement.alpha = 0.23f
        }

        return measurementItem
    }

    /**
     * Follows the same flow as addBoxMeasurement, applied to circles.
     */
    fun addCircle(enableEvent: Boolean): WelreRaMeasurementItem {
        val circleView = MeasurementItemMenuView(context)
        val measurementItem = WelreRaMeasurementItem(WelreRaMeasurementItemType.CIRCLE)
        circleView.setDetails(measurementItem, this)

        val itemId = measurementItem.measurementItemID
        circleViews[itemId] = circleView

        if (enableEvent) {
            measurementsListener?.onMeasurementItemAdded(measurementItem)
            refreshCirclesLabel()
        }

        binding.llCircleMeasurements.addView(circleView)

        if (circleViews.size == FlirUiMeasurementItemsHelper.MAXIMUM_SHAPE_ITEMS_NUMBER) {
            binding.tvAddCircleMeasurement.isEnabled = false
            binding.tvAddCircleMeasurement.alpha = 0.23f
        }

        return measurementItem
    }

    /**
     * Dispatches by type and returns the created item. HOTSPOT and COLDSPOT add nothing to a map,
     * because the switch state stands for the item.
     */
    fun addMeasurementOfType(
        measurementType: WelreRaMeasurementItemType,
        enableEvent: Boolean = true
    ): WelreRaMeasurementItem =
        when (measurementType) {
            WelreRaMeasurementItemType.BOX ->
                addBoxMeasurement(enableEvent)
            WelreRaMeasurementItemType.CIRCLE ->
                addCircle(enableEvent)
            WelreRaMeasurementItemType.SPOT ->
                addSpotMeasurement(enableEvent)
            WelreRaMeasurementItemType.HOTSPOT -> {
                // The switch is first unchecked with no listener attached. CompoundButton calls
                // its listener only when the checked state changes, so setting true on a switch
                // that is already checked would otherwise report nothing.
                binding.switchHotSpot.setOnCheckedChangeListener(null)
                binding.switchHotSpot.isChecked = false
                // With events on, the listener is rebound before checking, so the check creates
                // hotSpotItem and reports it. With events off, the item is built here and the
                // switch is checked before rebinding, so the listener stays silent.
                if (enableEvent) {
                    bindSwitchListeners()
                    binding.switchHotSpot.isChecked = true
                } else {
                    hotSpotItem =
                        WelreRaMeasurementItem(
                            WelreRaMeasurementItemType.HOTSPOT,
                            measurementItemID = itemIdSeed
                        )
                    binding.switchHotSpot.isChecked = true
                    bindSwitchListeners()
                }
                // Set just above on either path, by the rebound switch listener or by the else
                // branch.
                hotSpotItem!!
            }
            // Mirrors the HOTSPOT case, using the cold-spot switch and coldSpotItem.
            WelreRaMeasurementItemType.COLDSPOT -> {
                binding.switchColdSpot.setOnCheckedChangeListener(null)
                binding.switchColdSpot.isChecked = false
                if (enableEvent) {
                    bindSwitchListeners()
                    binding.switchColdSpot.isChecked = true
                } else {
                    coldSpotItem =
                        WelreRaMeasurementItem(
                            WelreRaMeasurementItemType.COLDSPOT,
                            measurementItemID = itemIdSeed
                        )
                    binding.switchColdSpot.isChecked = true
                    bindSwitchListeners()
                }
                coldSpotItem!!
            }
            WelreRaMeasurementItemType.HEADER ->
                throw IllegalArgumentException("HEADER is a list header, not a measurement")
        }

    /**
     * Unlike boxes and circles, spot labels are refreshed and the tap-to-add hint is hidden
     * whether or not enableEvent is set.
     */
    private fun addSpotMeasurement(enableEvent: Boolean): WelreRaMeasurementItem {

        val spotLayout = MeasurementItemMenuView(context)
        val measurementItem = WelreRaMeasurementItem(WelreRaMeasurementItemType.SPOT)
        val itemId = measurementItem.measurementItemID

        // The row is stored before relabelling, so refreshSpotsLabel, which walks spotViews, also
        // labels the new row.
        spotViews[itemId] = spotLayout

        FlirUiMeasurementItemsHelper.getFirstAvailableSpotIndex(itemId)
        spotLayout.setDetails(measurementItem, this)
        refreshSpotsLabel()

        binding.tvTapToAddSpots.visibility = View.GONE

        if (enableEvent) {
            measurementsListener?.onMeasurementItemAdded(measurementItem)
        }

        binding.llSpotMeasurements.addView(spotLayout)

        if (spotViews.size == FlirUiMeasurementItemsHelper.MAXIMUM_SHAPE_ITEMS_NUMBER) {
            binding.tvAddSpotMeasurement.isEnabled = false
            binding.tvAddSpotMeasurement.alpha = 0.23f
        }

        return measurementItem
    }

    // Toggling a switch reports the hot/cold spot item to the listener
    private fun bindSwitchListeners() {
        // Each check creates a fresh item, but its ID is always itemIdSeed, so repeated toggles
        // report the same ID.
        binding.switchHotSpot.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val item = WelreRaMeasurementItem(
                    WelreRaMeasurementItemType.HOTSPOT,
                    measurementItemID = itemIdSeed
                )
                hotSpotItem = item
                measurementsListener?.onMeasurementItemAdded(item)
            } else {
                // Unchecking reports the stored item if there is one; if no item was ever created,
                // nothing is reported.
                hotSpotItem?.let { measurementsListener?.onMeasurementItemRemoved(it) }
            }
        }
        binding.switchColdSpot.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val item = WelreRaMeasurementItem(
                    WelreRaMeasurementItemType.COLDSPOT,
                    measurementItemID = itemIdSeed
                )
                coldSpotItem = item
                measurementsListener?.onMeasurementItemAdded(item)
            } else {
                coldSpotItem?.let { measurementsListener?.onMeasurementItemRemoved(it) }
            }
        }
    }

    /**
     * Returns a new list holding each spot row's item, in map iteration order rather than the
     * order in which spots were added.
     */
    fun getSpotItems(): List<WelreRaMeasurementItem> = arrayListOf<WelreRaMeasurementItem>().also { list ->
        spotViews.values.forEach { view ->
            list.add(view.measurementItemView)
        }
    }

    /**
     * Hiding and showing change only visibility and notify the listener; the rows stay in place.
     */
    fun hideMeasurementList() {
        visibility = View.GONE
        measurementsListener?.onHidden(this)
    }

    /**
     * A null item or null ID returns at once. Spot, box and circle removals go through
     * onRemoveMeasurement and are reported to the listener. Hot and cold removals only uncheck the
     * switch with listeners detached, so the listener is not told.
     */
    fun measurementItemRemove(measurementItem: WelreRaMeasurementItem? = null) {
        val spotMeasurementItemId = measurementItem?.measurementItemID ?: return
        // Spot IDs are checked first, then the shared hot/cold ID by item type, then box and circle IDs.
        if (spotViews.containsKey(spotMeasurementItemId)) {
            onRemoveMeasurement(measurementItem)
            return
        } else if (measurementItem?.measurementItemType == WelreRaMeasurementItemType.HOTSPOT && hotSpotItem?.measurementItemID == spotMeasurementItemId) {
            binding.switchHotSpot.setOnCheckedChangeListener(null)
            binding.switchHotSpot.isChecked = false
            bindSwitchListeners()
        } else if (measurementItem?.measurementItemType == WelreRaMeasurementItemType.COLDSPOT && coldSpotItem?.measurementItemID == spotMeasurementItemId) {
            binding.switchColdSpot.setOnCheckedChangeListener(null)
            binding.switchColdSpot.isChecked = false
            bindSwitchListeners()
        } else if (boxViews.containsKey(spotMeasurementItemId)) {
            onRemoveMeasurement(measurementItem)
        } else if (circleViews.containsKey(spotMeasurementItemId)) {
            onRemoveMeasurement(measurementItem)
        }
    }

    /**
     * Also called by rows through the SpotMeasurementListener callback. The listener is told of
     * the removal before the row is taken down. A null item has a null type, falls to the else
     * branch and changes no view.
     */
    override fun onRemoveMeasurement(welreRaMeasurementItem: WelreRaMeasurementItem?) {
        val measurementId = welreRaMeasurementItem?.measurementItemID
        welreRaMeasurementItem?.let { measurementsListener?.onMeasurementItemRemoved(it) }
        val measurementType = welreRaMeasurementItem?.measurementItemType
        when (measurementType) {
            WelreRaMeasurementItemType.SPOT,
            WelreRaMeasurementItemType.HOTSPOT,
            WelreRaMeasurementItemType.COLDSPOT -> {
                // A removal always frees a slot, so the add button is re-enabled without checking
                // the count.
                binding.tvAddSpotMeasurement.isEnabled = true
                binding.tvAddSpotMeasurement.alpha = 1f
                (spotViews[measurementId]?.parent as ViewGroup).removeView(spotViews[measurementId])
                spotViews.remove(measurementId)

                // The hint returns only once the last spot is gone.
                if (spotViews.isEmpty()) {
                    binding.tvTapToAddSpots.show()
                }
            }
            WelreRaMeasurementItemType.BOX -> {
                binding.tvAddBoxMeasurement.isEnabled = true
                binding.tvAddBoxMeasurement.alpha = 1f
                (boxViews[measurementId]?.parent as ViewGroup).removeView(boxViews[measurementId])
                boxViews.remove(measurementId)
                // The remaining boxes are relabelled, because their indices come from the helper
                // by ID.
                refreshBoxesLabel()
            }
            WelreRaMeasurementItemType.CIRCLE -> {
                binding.tvAddCircleMeasurement.isEnabled = true
                binding.tvAddCircleMeasurement.alpha = 1f
                (circleViews[measurementId]?.parent as ViewGroup).removeView(circleViews[measurementId])
                circleViews.remove(measurementId)
                refreshCirclesLabel()
            }
            else -> {
                // Ignore for now
            }
        }
    }

    /**
     * Each label is the default box string formatted with the index the helper returns for that
     * row's ID; an index of 2 gives that string formatted with 2.
     */
    fun refreshBoxesLabel() {
        boxViews.forEach {
            val itemIndex = FlirUiMeasurementItemsHelper.getBoxIndex(it.key)
            val defaultItemLabel =
                context.getString(R.string.f1_measurement_item_default_box, itemIndex)
            it.value.setLabel(defaultItemLabel)
        }
    }

    fun refreshCirclesLabel() {
        circleViews.forEach {
            val itemIndex = FlirUiMeasurementItemsHelper.getCircleIndex(it.key)
            val defaultItemLabel =
                context.getString(R.string.f1_measurement_item_default_circle, itemIndex)
            it.value.setLabel(defaultItemLabel)
        }
    }

    /**
     * Walks an enumeration of keys and looks each key up again, so a row removed during the walk
     * is skipped instead of failing.
     */
    fun refreshSpotsLabel() {
        val list = spotViews.keys()
        list.iterator().forEach { key: Long ->
            spotViews[key]?.let {
                val itemIndex = FlirUiMeasurementItemsHelper.getSpotIndex(key)
                val defaultItemLabel =
                    context.getString(R.string.f1_measurement_item_default_spot, itemIndex)
                it.setLabel(defaultItemLabel)
            }
        }
    }

    /**
     * Passing true keeps the hot and cold switches and removes the box and circle sections.
     * Passing false removes the hot and cold rows instead. The spot section stays in both cases,
     * and nothing here brings a removed section back.
     */
    fun setHotColdSpotsAvailability(isEnabled: Boolean) {
        if (isEnabled) {
            binding.llCircleMeasurementsSection.remove()
            binding.llBoxMeasurementsSection.remove()
        } else {
            binding.clHotSpot.remove()
            binding.clColdSpot.remove()
        }
    }

    /**
     * Replaces any earlier listener; until one is set, every notification is skipped.
     */
    fun setMeasurementsListener(measurementsListener: WelreRaMeasurementListActionListener) {
        this.measurementsListener = measurementsListener
    }

    /**
     * Resets only spots and switches. Spot rows and their map are cleared, the add button and hint
     * are restored, and both switches are unchecked with listeners detached, so no removals are
     * reported. Box and circle rows, hotSpotItem and coldSpotItem are left as they are.
     */
    fun setupDefaultList() {
        binding.llSpotMeasurements.removeAllViews()
        spotViews.clear()
        binding.tvAddSpotMeasurement.isEnabled = true
        binding.tvAddSpotMeasurement.alpha = 1f
        binding.tvTapToAddSpots.show()

        binding.switchHotSpot.setOnCheckedChangeListener(null)
        binding.switchHotSpot.isChecked = false
        bindSwitchListeners()

        binding.switchColdSpot.setOnCheckedChangeListener(null)
        binding.switchColdSpot.isChecked = false
        bindSwitchListeners()
    }

    fun showMeasurementList() {
        visibility = View.VISIBLE
        measurementsListener?.onMeasurementListDisplayed()
    }
}
