package app.ui.callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.onelib.ui.SSID_KEY_GLOBAL
import com.zentetor.onelib.ui.dashboard.SSID_BUNDLE_GLOBAL_KEY
import com.zentetor.onelib.ui.dashboard.SSID_BUNDLE_KEY

// kind 0: marks the licenses as closed.
// other kinds: stores the received SSID, updates the Wi-Fi name and forwards the SSID
// as a "SSID_KEY_GLOBAL" fragment result.
class WifiSsidResultListener(
    val kind: Int,
    val fragment: CameraInformationFragment,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                fragment.licensesOpened.value = false
            }
            else -> {
                // Throws NullPointerException if the bundle has no SSID_BUNDLE_KEY string.
                fragment.ssid.value = bundle.getString(SSID_BUNDLE_KEY)!!
                fragment.updateWifiName()
                // Sent after the name update; listeners for SSID_KEY_GLOBAL read the value under
                // SSID_BUNDLE_GLOBAL_KEY.
                fragment.setFragmentResult(SSID_KEY_GLOBAL, bundleOf(SSID_BUNDLE_GLOBAL_KEY to fragment.ssid.value))
            }
        }
    }
}
