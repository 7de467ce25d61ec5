/*
 * Handles taps on the emissivity settings screen. Each control gets its own listener, chosen by
 * clickId. Ids 1 to 4 store the chosen EmissivityType ordinal through the fragment's
 * settingsService, move the checkmark to that row and log the change. Id 0 goes back, and any
 * other id opens a web page in the live activity's fragment container.
 */
package app.ui.callbacks

import android.view.View
import com.zentetor.onelib.ui.EmissivityFragment
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment

class EmissivityClickListener(val fragment: EmissivityFragment, val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View) {

        when (clickId){
            1 -> fragment.run {
                // The ordinal is stored rather than the name, so reordering EmissivityType would
                // change what the stored indexes mean.
                settingsService.saveEmissivityIndex(EmissivityType.MATTE.ordinal)
                showSelectedCheckmark(binding.ivMatteCheckmark)
                logSettingsChanged("MATTE")
            }

            2 -> fragment.run {
                settingsService.saveEmissivityIndex(EmissivityType.SEMI_MATTE.ordinal)
                showSelectedCheckmark(binding.ivSemiMatteCheckmark)
                logSettingsChanged("SEMI_MATTE")
            }

            3 -> fragment.run {
                settingsService.saveEmissivityIndex(EmissivityType.SEMI_GLOSSY.ordinal)
                showSelectedCheckmark(binding.ivSemiGlossyCheckmark)
                logSettingsChanged("SEMI_GLOSSY")
            }

            4 -> fragment.run {
                settingsService.saveEmissivityIndex(EmissivityType.GLOSSY.ordinal)
                showSelectedCheckmark(binding.ivGlossyCheckmark)
                logSettingsChanged("GLOSSY")
            }

            0 -> fragment.requireActivity().onBackPressed()

            else ->fragment.run {
                // The page is added to the back stack, so Back returns to this screen. The URL and
                // the title come from string resources in two different R classes.
                parentFragmentManager.switchFragment(
                    containerId = liveActivityListener.fragmentContainerId,
                    fragment = WebPageFragment.newInstance(
                        getString(R.string.f1_learn_more_emissivity_url),
                        getString(com.zentetor.onelib.R.string.f1_emissivity),
                    ), addToBackStack = true
                )
            }
        }
    }
}
