/*
 * Stacks four inflated spot rows vertically: a name row, then max, min and average rows whose
 * labels are fixed at construction. setDetails only writes text and the icon, so it can be called
 * again on the same views.
 */
package com.zentetor.uilib.component.imagedetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaSpotRowBinding

/**
 * A box or circle measurement in the image details: a row with the shape's icon and name, then
 * its max, min and average values.
 */
class WelreRaShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    private val nameRow: WelreRaSpotRowBinding
    private val maxRow: WelreRaSpotRowBinding
    private val minRow: WelreRaSpotRowBinding
    private val averageRow: WelreRaSpotRowBinding

    init {
        orientation = VERTICAL
        // Inflated first, so it sits on top; the value rows follow in assignment order.
        nameRow = WelreRaSpotRowBinding.inflate(inflater, this, true)
        maxRow = valueRow(R.string.fui_max)
        minRow = valueRow(R.string.fui_min)
        averageRow = valueRow(R.string.fui_average)
    }

    private fun valueRow(nameId: Int): WelreRaSpotRowBinding =
        WelreRaSpotRowBinding.inflate(inflater, this, true).also {
            it.tvParameterName.setText(nameId)
        }

    fun setDetails(name: String, maxValue: String, minValue: String, averageValue: String, isCircle: Boolean) {
        nameRow.tvParameterName.text = name
        // isCircle picks the circle icon, otherwise the box icon; the value rows' icons are left
        // as inflated.
        nameRow.ivSpotIcon.setImageResource(if (isCircle) R.drawable.flir_one_ic_circle else R.drawable.flir_one_ic_box)
        maxRow.tvParameterValue.text = maxValue
        minRow.tvParameterValue.text = minValue
        averageRow.tvParameterValue.text = averageValue
    }
}
