package app.ui.callbacks

import com.zentetor.onelib.ui.WelreRaMainFragment
import kotlinx.coroutines.CoroutineScope

// When the camera is disconnected and the connection tutorial camera type is wireless,
// checks the wireless connection permissions.
class WirelessPermissionCheckLambda(
    private val fragment: WelreRaMainFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.liveViewModel.isCameraDisconnected()) {
            // The tutorial camera type is read only when the camera is disconnected; a connected
            // camera skips the permission check entirely.
            if (fragment.settingsService.loadConnectionTutorialCameraType().isWirelessCamera()) {
                fragment.checkForWirelessConnectionPermissions()
            }
        }
    }
}
