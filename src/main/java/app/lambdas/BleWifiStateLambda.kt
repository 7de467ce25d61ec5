/*
 * When Bluetooth is on but Wi-Fi and location are not both on, silently drops any camera
 * connection, then always emits the three flags as a new BleWifiState.
 */
package app.lambdas

import com.zentetor.onelib.compose.ui.domain.state.BleWifiState
import com.zentetor.onelib.viewmodel.LiveViewViewModel

internal class BleWifiStateLambda(
    private val bleEnabled: Boolean,
    private val wifiEnabled: Boolean,
    private val locationEnabled: Boolean,
    private val viewModel: LiveViewViewModel,
) {
    suspend fun run() {
        // Example: BLE on, Wi-Fi on, location off gives true && !(true && false), which is true,
        // so the disconnect check runs.
        if (bleEnabled && !(wifiEnabled && locationEnabled)) {
            with(viewModel.cameraService) {
                if (this.isCameraConnected() || viewModel.mutableUiState.value.isConnectedToCamera()) {
                    this.disconnectCamera(silently = true)
                }
            }
        }
        // Emitted whether or not a disconnect happened; the argument order here is Wi-Fi,
        // location, BLE.
        viewModel.mutableBleWifiState.emit(BleWifiState(wifiEnabled, locationEnabled, bleEnabled))
    }
}
