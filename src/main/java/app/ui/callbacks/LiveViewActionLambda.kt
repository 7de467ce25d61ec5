package app.ui.callbacks

import app.imagedetails.ComposeLambda
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.uilib.component.fui.utils.show

/**
 * Kinds 0 and 1 both reconnect; 2 reacts to location changes; any other value shows the wireless
 * permissions notification.
 */
fun liveViewActionLambda(kind: Int, fragment: WelreRaMainFragment) {
    when (kind) {
        0, 1 -> {
            fragment.discoverCameraAndConnect()
        }
        2 -> {
            fragment.handleGlobalLocationStateChanges()
        }
        else -> {
            fragment.viewBinding.welreRaWirelessPermissionsNotification.let {
                it.setContent {
                    ComposeLambda(fragment, 12)
                }
                it.show()
            }
        }
    }
}
