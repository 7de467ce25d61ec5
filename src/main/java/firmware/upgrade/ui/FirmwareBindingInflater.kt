/*
 * Exposes the generated fragment binding's inflate function as a function value for inflating the
 * firmware update layout.
 */
package firmware.upgrade.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.F1FirmwareUpdateFragmentBinding

object FirmwareBindingInflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> F1FirmwareUpdateFragmentBinding =
        F1FirmwareUpdateFragmentBinding::inflate
}
