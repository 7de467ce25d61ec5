/*
 * Runs one fragment action chosen by kind, where kinds 0 and 1 behave the same.
 */
package app.ui.callbacks

import com.zentetor.onelib.compose.ui.ShowDeniedPermissionsNotification
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.uilib.component.fui.utils.show

fun liveViewActionLambda(kind: Int, fragment: WelreRaMainFragment) {
    when (kind) {
        0, 1 -> {
            fragment.discoverCameraAndConnect()
        }
        2 -> {
            fragment.handleGlobalLocationStateChanges()
        }
        else -> {
            // Kinds above 2, and negative kinds, show the denied-permissions notification, reading
            // the Bluetooth permission from the view model at call time.
            fragment.viewBinding.welreRaWirelessPermissionsNotification.let {
                it.setContent {
                    ShowDeniedPermissionsNotification(true, fragment.liveViewModel.hasBluetoothPermission(), true)
                }
                it.show()
            }
        }
    }
}
