/*
 * Routes each value from the fragment's view model flows by kind. Kind 0 clears the camera
 * identities once discovery stops. Kind 1 hands the whole live view state to the fragment. Any
 * other kind tracks signal strength. Every branch casts the value without checking, so each kind
 * must be paired with a flow of the matching state type, or a ClassCastException is thrown.
 */
package app.ui.callbacks

import com.zentetor.onelib.compose.ui.domain.state.CameraState
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.viewmodel.DiscoveryMode
import kotlinx.coroutines.flow.FlowCollector

class CameraStateCollector(private val kind: Int, private val fragment: WelreRaMainFragment) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val newState = value as LiveViewUiState
                if (newState.discoveryMode == DiscoveryMode.DISCOVERY_STOPPED) {
                    fragment.onCameraIdentitiesCleared()
                }
            }
            1 -> {
                val newState = value as LiveViewUiState
                fragment.handleCameraUiStateChanges(newState)
            }
            else -> {
                val newState = value as CameraState
                val newSignalStrength = newState.signalStrengthUiState.signalStrength
                // Report only actual changes to a known signal strength
                if (newSignalStrength != fragment.signalStrength) {
                    if (newSignalStrength != null) {
                        fragment.mixPanelAnalyticsService.eventCameraSignalStrength(fragment.signalStrength?.name, newSignalStrength.name)
                    }
                }
                // Stored even when null, so the next non-null value differs and is reported with a
                // null previous name.
                fragment.signalStrength = newSignalStrength
            }
        }
    }
}
