/*
 * Handles taps on the units format screen by a fixed case index. 0 goes back, 1 opens the date
 * format screen, 2 and 3 pick Celsius or Fahrenheit, 4 picks 24h time, and any other index picks
 * 12h.
 */
package app.ui.callbacks

import android.view.View
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.ui.DateFormatFragment
import com.zentetor.onelib.ui.UnitsFormatFragment
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.uilib.component.fui.utils.switchFragment

class UnitsFormatClickListener(
    private val fragment: UnitsFormatFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                val dateFormatFragment = DateFormatFragment()
                // This units fragment is registered as the new date format fragment's date change
                // listener before it is switched into the activity listener's container.
                dateFormatFragment.setDateChangeListener(fragment)
                fragment.parentFragmentManager.switchFragment(fragment.liveActivityListener.fragmentContainerId, dateFormatFragment, false, true)
            }
            2 -> {
                fragment.selectTemperatureUnit(fragment.binding.bCelsius)
                // After the button is selected, the unit is read back from the settings service
                // and sent to the live view model as a camera temperature range update. Case 3
                // does the same for Fahrenheit.
                val currentTemperatureUnit = fragment.settingsService.getCurrentTemperatureUnit()
                fragment.liveViewModel.onUiEvent(LiveViewUIEvent.UpdateCameraTempRange(currentTemperatureUnit))
            }
            3 -> {
                fragment.selectTemperatureUnit(fragment.binding.bFahrenheit)
                val currentTemperatureUnit = fragment.settingsService.getCurrentTemperatureUnit()
                fragment.liveViewModel.onUiEvent(LiveViewUIEvent.UpdateCameraTempRange(currentTemperatureUnit))
            }
            4 -> {
                fragment.selectTimeFormat(fragment.binding.b24h)
            }
            else -> {
                // Any index above 4 selects the 12h format.
                fragment.selectTimeFormat(fragment.binding.b12h)
            }
        }
    }
}
