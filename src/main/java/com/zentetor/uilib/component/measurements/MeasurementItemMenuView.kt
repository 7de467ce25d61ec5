/*
 * Shows one measurement entry as a row with a name label and a delete icon, inflated into itself
 * through its view binding. The caller must pass the item and its owning WelreRaMeasurementsView
 * to setDetails before the delete icon can be tapped. A tap then hands that same item back to the
 * owner's onRemoveMeasurement.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.databinding.WelreRaMeasurementMenuItemBinding

class MeasurementItemMenuView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding = WelreRaMeasurementMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

  private lateinit var welreRaMeasurementItem: WelreRaMeasurementItem
  val measurementItemView: WelreRaMeasurementItem get() = welreRaMeasurementItem
  internal lateinit var spotMeasurementListener: WelreRaMeasurementsView

  interface SpotMeasurementListener {
    fun onRemoveMeasurement(welreRaMeasurementItem: WelreRaMeasurementItem? = null)
  }

  init {
    // The click reads both lateinit properties, so a tap before setDetails throws
    // UninitializedPropertyAccessException.
    binding.ivDeleteMeasurement.setOnClickListener {
      spotMeasurementListener.onRemoveMeasurement(measurementItemView)
    }
  }

  fun setDetails(
    welreRaMeasurementItem: WelreRaMeasurementItem,
    spotMeasurementListener: WelreRaMeasurementsView
  ) {
    this.welreRaMeasurementItem = welreRaMeasurementItem
    this.spotMeasurementListener = spotMeasurementListener

    // A null label leaves the row's current text as it is.
    welreRaMeasurementItem.label?.let {
      setLabel(it)
    }
  }

  fun setLabel(label: String) {
    binding.tvMeasurementName.text = label
  }
}
