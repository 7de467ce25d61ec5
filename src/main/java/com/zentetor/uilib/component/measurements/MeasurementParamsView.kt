/*
 * Renders a measurement's readings as a title and temperature, min, max, average and area lines,
 * and updateParams shows or removes each line. Toggle flags and null checks decide which lines are
 * visible, and a single temperature value then overrides all of them. Each text is formatted from
 * string resources with the temperature unit symbol. The area line instead uses a distance unit
 * picked by setAreaParam.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FuiMeasurementParamsViewBinding
import com.zentetor.uilib.helper.MeasurementParams

class MeasurementParamsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding = FuiMeasurementParamsViewBinding.inflate(LayoutInflater.from(context), this, true)

  private fun setAreaParam(measurementParams: MeasurementParams) {
    // Index 0 of distance_units is used for METERS and index 1 for every other FlirDistanceUnit,
    // so the array must keep that order.
    val units = context.resources.getStringArray(R.array.distance_units)
    val distanceUnit =
      if (measurementParams.distanceUnit == FlirDistanceUnit.METERS) units[0] else units[1]
    binding.tvArea.text = context.getString(
      R.string.fui_measurement_area,
      measurementParams.areaValue.toString(),
      distanceUnit
    )

  }

  fun updateParams(measurementParams: MeasurementParams) {
    binding.tvTitle.text = measurementParams.title

    // Min, max and average need their toggle on and a non-null value, while area needs only its
    // toggle.
    if (measurementParams.minToggleValue && measurementParams.minValue != null) {
      binding.tvMin.show()
    } else {
      binding.tvMin.remove()
    }

    if (measurementParams.maxToggleValue && measurementParams.maxValue != null) {
      binding.tvMax.show()
    } else {
      binding.tvMax.remove()
    }

    if (measurementParams.areaToggleValue) {
      binding.tvArea.show()
    } else {
      binding.tvArea.remove()
    }

    if (measurementParams.averageToggleValue && measurementParams.averageValue != null) {
      binding.tvAverage.show()
    } else {
      binding.tvAverage.remove()
    }

    // A non-null tempValue switches to single-reading mode, where only tvTemp stays visible even
    // if lines were switched on above. This block must therefore run after the four checks.
    if (measurementParams.tempValue != null) {
      binding.tvTemp.show()
      binding.tvMin.remove()
      binding.tvMax.remove()
      binding.tvArea.remove()
      binding.tvAverage.remove()
    } else {
      binding.tvTemp.remove()
    }
    // All texts are filled on every call, including the lines that were just removed from layout.
    binding.tvTemp.text = context.getString(
      R.string.fui_measurement_temp,
      measurementParams.tempValue.toString(),
      measurementParams.temperatureUnitSymbol
    )
    binding.tvMin.text = context.getString(
      R.string.fui_measurement_min,
      measurementParams.minValue.toString(), measurementParams.temperatureUnitSymbol
    )
    binding.tvMax.text = context.getString(
      R.string.fui_measurement_max,
      measurementParams.maxValue.toString(), measurementParams.temperatureUnitSymbol
    )

    binding.tvAverage.text = context.getString(
      R.string.fui_measurement_average,
      measurementParams.averageValue.toString(),
      measurementParams.temperatureUnitSymbol
    )

    setAreaParam(measurementParams)
  }
}
