/*
 * Handles taps on the temperature range screen by a fixed case index: 0 goes back, and the other
 * cases pick one of two ranges.
 */
package app.ui.callbacks

import android.view.View
import com.zentetor.onelib.ui.TemperatureRangeFragment

class TemperatureRangeClickListener(
    private val fragment: TemperatureRangeFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                // Case 1 passes the high gain checkmark and stores range index 0; any other index
                // passes the low gain checkmark and stores 1.
                fragment.resetCheckmarks(fragment.binding.ivHighGainCheckmark)
                fragment.settingsService.saveSelectedTempRangeIndex(0)
            }
            else -> {
                fragment.resetCheckmarks(fragment.binding.ivLowGainCheckmark)
                fragment.settingsService.saveSelectedTempRangeIndex(1)
            }
        }
    }
}
