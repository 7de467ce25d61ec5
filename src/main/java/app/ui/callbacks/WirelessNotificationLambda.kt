/*
 * Shows a notification that Bluetooth or Wi-Fi is off, unless it returns early: when the tutorial
 * camera type is not wireless, when a wireless camera is already connected, or when the fragment
 * is not safe to update.
 */
package app.ui.callbacks

import com.zentetor.onelib.compose.ui.ShowBluetoothOrWifiNotEnabledNotification
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.uilib.component.fui.utils.show

suspend fun wirelessNotificationLambda(fragment: WelreRaMainFragment, isBluetoothEnabled: Boolean, isWifiEnabled: Boolean) {
    val connectionType = fragment.settingsService.loadConnectionTutorialCameraType()
    if (!connectionType.isWirelessCamera()) return
    if (fragment.liveViewModel.isCameraConnected() && fragment.liveViewModel.isFlirWirelessCamera()) return
    if (!fragment.isSafe()) return
    fragment.viewBinding.welreRaWirelessNotification.let {
        it.setContent {
            ShowBluetoothOrWifiNotEnabledNotification(isBluetoothEnabled, isWifiEnabled)
        }
        it.show()
    }
}
