/*
 * Shows one spot measurement as a menu row: setDetails stores the item and the listener and shows
 * the item's label, and tapping the delete icon reports that item back through the listener.
 * setDetails must run before the icon is tapped or getMeasurementItemView is called.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaMeasurementItem

class SpotMeasurementMenuView : ConstraintLayout {

    interface SpotMeasurementListener {
        fun onRemoveSpotMeasurement(spotId: Long, welreRaMeasurementItem: WelreRaMeasurementItem? = null)
    }
    private var welreRaMeasurementItem: WelreRaMeasurementItem? = null
    private var spotMeasurementListener: SpotMeasurementListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        // Inflated with attachToRoot true, so the row's views become children of this layout and
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.flir_one_spot_measurement_menu_item, this, true)
        findViewById<ImageView>(R.id.ivDeleteSpot).setOnClickListener {
            // Sends the item's ID together with the item itself; if setDetails was never called,
            // the !! throws here instead of notifying the listener.
            spotMeasurementListener?.onRemoveSpotMeasurement(welreRaMeasurementItem!!.measurementItemID, welreRaMeasurementItem!!)
        }
    }

    fun setDetails(welreRaMeasurementItem: WelreRaMeasurementItem, spotMeasurementListener: SpotMeasurementListener) {
        this.welreRaMeasurementItem = welreRaMeasurementItem
        this.spotMeasurementListener = spotMeasurementListener
        findViewById<TextView>(R.id.tvSpotName).text = welreRaMeasurementItem.label

    }

    fun setLabel(label: String) {
        findViewById<TextView>(R.id.tvSpotName).text = label
    }

    fun getMeasurementItemView() = welreRaMeasurementItem!!

}
