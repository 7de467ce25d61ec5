/*
 * Tears discovery down: silently disconnects a connected camera that can stream, stops features,
 * cleans up live view, unregisters it from calibration and finally reports DiscoveryStopped to the
 * UI.
 */
package app.lambdas

import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.viewmodel.LiveViewViewModel

internal class StopDiscoveryLambda(
    private val viewModel: LiveViewViewModel,
) {
    suspend fun run() {
        // A connected camera that cannot stream stays connected.
        if (viewModel.cameraService.isCameraConnected() && viewModel.cameraService.flirCamera.canStream()) {
            viewModel.cameraService.disconnectCamera(silently = true)
        }
        viewModel.featureService.onStop()
        viewModel.liveViewService.cleanUp()
        viewModel.calibrationService.unregisterLiveView()
        viewModel.onUiEvent(LiveViewUIEvent.DiscoveryStopped)
    }
}
