/*
 * Handles clicks on the settings screen according to the integer given at construction. It toggles
 * location, goes back, or opens one of three sub-settings fragments in the activity's fragment
 * container. The clicked view is never used, so one listener class serves several controls.
 */
package app.ui.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.PermissionChecker
import app.imagedetails.DialogActionListener
import com.zentetor.onelib.R
import com.zentetor.onelib.ui.EmissivityFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.TemperatureRangeFragment
import com.zentetor.onelib.ui.UnitsFormatFragment
import com.zentetor.uilib.component.fui.utils.switchFragment

class SettingsClickListener(
    private val settingsFragment: SettingsFragment, private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickAction) {
            // Turning location off, while locationEnabled is true, needs no permission. Turning it
            // on needs coarse-location permission to be granted already. Without it, a
            // non-cancelable dialog shows instead, and its OK button hands control to
            // DialogActionListener with action 6.
            0 -> if (settingsFragment.locationEnabled || PermissionChecker.checkSelfPermission(settingsFragment.requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                settingsFragment.applyLocationToggle(!settingsFragment.locationEnabled)
            } else {
                settingsFragment.context?.let {
                    // If the fragment has no context, no dialog appears and the click has no
                    // effect.
                    AlertDialog.Builder(it).setMessage(settingsFragment.getString(R.string.permissions_dialog_message_location)).setCancelable(false).setPositiveButton(
                        settingsFragment.getString(R.string.f1e_picker_view_ok),
                        DialogActionListener(settingsFragment, 6)
                    ).show()
                }
            }
            1 -> {
                settingsFragment.requireActivity().onBackPressed()
            }
            2 -> {
                // All three screens go into the same container with the same two flags; only the
                // fragment type differs.
                settingsFragment.parentFragmentManager.switchFragment(
                    settingsFragment.liveActivityListener.fragmentContainerId,
                    UnitsFormatFragment(),
                    false, true
                )
            }
            3 -> {
                settingsFragment.parentFragmentManager.switchFragment(
                    settingsFragment.liveActivityListener.fragmentContainerId,
                    TemperatureRangeFragment(),
                    false, true
                )
            }
            else -> {
                settingsFragment.parentFragmentManager.switchFragment(
                    settingsFragment.liveActivityListener.fragmentContainerId,
                    EmissivityFragment(),
                    false, true
                )
            }
        }
    }
}
