/*
 * Holds one of two targets chosen by constructor: a view model to which the enabled flag is
 * published as a GlobalLocationState, or a draggable state that is animated to match the flag. The
 * mode field records which constructor ran, 0 for the view model and 1 for the draggable state,
 * and run casts the target back to match.
 */
package app.lambdas

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.zentetor.onelib.model.GlobalLocationState
import com.zentetor.onelib.viewmodel.LiveViewViewModel

@OptIn(ExperimentalFoundationApi::class)
internal class LocationStateLambda private constructor(
    private val mode: Int,
    private val enabled: Boolean,
    private val target: Any,
) {
    constructor(viewModel: LiveViewViewModel, enabled: Boolean) : this(0, enabled, viewModel)

    @Suppress("UNCHECKED_CAST")
    constructor(enabled: Boolean, state: AnchoredDraggableState<Boolean>) : this(1, enabled, state)

    suspend fun run() {
        when (mode) {
            0 -> {
                val viewModel = target as LiveViewViewModel
                viewModel.mutableGlobalLocationState.emit(
                    GlobalLocationState(enabled)
                )
            }

            else -> {
                val state = target as AnchoredDraggableState<Boolean>
                // Skipping the call when the state already shows the flag avoids starting an
                // animation to the value it already has.
                if (enabled != state.currentValue) {
                    state.animateTo(enabled)
                }
            }
        }
    }
}
