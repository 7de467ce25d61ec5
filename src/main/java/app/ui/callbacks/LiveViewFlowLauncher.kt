/*
 * Starts one flow collection or setup step on the fragment, chosen by kind, and must be called
 * from a coroutine. The collecting kinds (0, 2, 3, 4 and any other) suspend until their scope is
 * cancelled. Kind 1 runs once: it restores a connected session or starts discovery.
 */
package app.ui.callbacks

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.ui.WelreRaMainFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun liveViewFlowLauncher(kind: Int, fragment: WelreRaMainFragment) {
    when (kind) {
        0 -> {
            fragment.liveViewModel.uiState.collect(CameraStateCollector(0, fragment))
        }
        1 -> {
            if (fragment.liveViewModel.isCameraConnected()) {
                fragment.initLiveView()
                if (fragment.isGuidanceMode()) {
                    fragment.setupGuidanceView()
                    fragment.restoreMeasurements()
                }
                else {
                    fragment.restoreCameraSettings()
                    fragment.checkFirmwareUpgrade()
                }
            }
            else {
                fragment.discoverCameraAndConnect()
                fragment.liveViewModel.checkGlobalLocationActive(fragment.requireActivity() as AppCompatActivity)
                fragment.hideMeasurementAndMenuIcons()
            }
        }
        2 -> {
            fragment.liveViewModel.uiState.collect(CameraStateCollector(1, fragment))
        }
        3 -> {
            // collectLatest cancels a still-running handler when a newer value arrives, so a stale
            // state is never finished after a newer one.
            fragment.liveViewModel.bleWifiState.collectLatest(FragmentStateCollectorLambda(fragment, 0))
        }
        4 -> {
            fragment.liveViewModel.globalLocationState.collectLatest { liveViewActionLambda(2, fragment) }
        }
        else -> {
            fragment.liveViewModel.cameraState.collect(CameraStateCollector(2, fragment))
        }
    }
}
