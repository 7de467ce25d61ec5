/*
 * Handles a compound button's checked changes by keeping one measurement slot on the view in step
 * with the button. The `kind` value picks the hotspot or coldspot slot. Checking creates an item
 * seeded from the view's `itemIdSeed`, stores it in that slot and reports it as added. Unchecking
 * reports the stored item as removed and then empties the slot.
 */
package app.welrera.ui

import android.widget.CompoundButton
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.WelreRaMeasurementListActionListener
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView

class MeasurementToggleListener(
    val view: WelreRaMeasurementsView,
    val kind: Int,                  // 0 = hotspot, any other value = coldspot
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind == 0) {
            if (isChecked) {
                val item = WelreRaMeasurementItem(
                    WelreRaMeasurementItemType.HOTSPOT,
                    itemIdSeed = view.itemIdSeed
                )
                view.hotSpotItem = item
                view.measurementsListener?.onMeasurementItemAdded(item)
            } else {
                // Unchecking needs an item left by an earlier check; if `hotSpotItem` is null
                // here, `!!` throws NullPointerException before the listener is called.
                view.measurementsListener?.onMeasurementItemRemoved(view.hotSpotItem!!)
                // The slot is cleared only after the listener is notified, so the removal callback
                // gets the item that is still stored.
                view.hotSpotItem = null
            }
        } else {
            if (isChecked) {
                val item = WelreRaMeasurementItem(
                    WelreRaMeasurementItemType.COLDSPOT,
                    itemIdSeed = view.itemIdSeed
                )
                view.coldSpotItem = item
                view.measurementsListener?.onMeasurementItemAdded(item)
            } else {
                // Same rule as the hotspot branch: a null `coldSpotItem` throws here before
                // removal is reported.
                view.measurementsListener?.onMeasurementItemRemoved(view.coldSpotItem!!)
                view.coldSpotItem = null
            }
        }
    }
}
