/*
 * Serves as one callable for both flow collection and lifecycle blocks. It stores each argument,
 * then casts it by caseIndex. Case 0 expects a BleWifiState; cases 1 and 2 expect the coroutine
 * scope that repeatOnLifecycle passes in.
 */
package app.ui.callbacks

import com.zentetor.onelib.compose.ui.domain.state.BleWifiState
import com.zentetor.onelib.ui.WelreRaMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// caseIndex 0 handles a collected BleWifiState; 1 and 2 receive a CoroutineScope
// and launch LiveViewFlowLauncher coroutines in it.
class FragmentStateCollectorLambda(
    val fragment: WelreRaMainFragment,
    val caseIndex: Int,
) : suspend (Any?) -> Unit {
    /**
     * Overwritten on every call, so it only ever holds the latest argument.
     */
    var collectedValue: Any? = null

    override suspend fun invoke(value: Any?) {
        collectedValue = value
        when (caseIndex) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val state = collectedValue as BleWifiState
                fragment.handleBluetoothWifiStateChanges(state)
            }
            1 -> {
                // Each launch runs concurrently and is cancelled together with this scope.
                val scope = collectedValue as CoroutineScope
                scope.launch { liveViewFlowLauncher(2, fragment) }
                scope.launch { liveViewFlowLauncher(3, fragment) }
                scope.launch { liveViewFlowLauncher(4, fragment) }
            }
            else -> {
                val scope = collectedValue as CoroutineScope
                scope.launch { liveViewFlowLauncher(5, fragment) }
            }
        }
    }
}
