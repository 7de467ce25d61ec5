package com.zentetor.uilib.component.imagedetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaSpotRowBinding

/**
 * One row of the image details' measurement list: an icon, a name and a value. Hot and cold spots
 * get their own icons, and a spot out of range gets the out-of-range icon of its kind.
 */
class WelreRaSpotRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WelreRaSpotRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDetails(
        title: String,
        value: String,
        isHotSpot: Boolean = false,
        isColdSpot: Boolean = false,
        outOfRange: Boolean = false
    ) {
        binding.tvParameterName.text = title
        binding.tvParameterValue.text = value
        binding.ivSpotIcon.setImageResource(
            when {
                isHotSpot && outOfRange -> R.drawable.f1_hot_spot_out_of_range_white
                isColdSpot && outOfRange -> R.drawable.f1_cold_spot_out_of_range_white
                outOfRange -> R.drawable.f1_spot_out_of_range_white
                isHotSpot -> R.drawable.flir_one_live_view_hot_spot
                isColdSpot -> R.drawable.flir_one_live_view_cold_spot
                else -> R.drawable.flir_one_ic_spot
            }
        )
    }
}
