/*
 * Runs one of nine actions, chosen by the kind fixed at construction; most scroll a list, grid,
 * pager or tab row. Each branch casts target to the type its kind expects, so a mismatched pair
 * throws ClassCastException. Index and amount are fixed per instance, while kinds 4 and 5 also
 * read the per-call argument. Every branch returns Unit except kind 4, which returns the channel's
 * readable view or null.
 */
package app.lambda

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.material.ScrollableTabRowScrollSpec
import androidx.lifecycle.lifecycleScope
import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.zentetor.onelib.ui.WelreRaMainFragment
import codec.GainModeLaunchLambda
import io.ktor.utils.io.ByteChannelSequentialBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import tabs.TabScrollHolder

class ScrollDispatchLambda(
    private val kind: Int,
    private val index: Int,
    private val amount: Int,
    private val target: Any
) {
    // Kinds 4 and 5 take their count from the argument passed on each invocation
    suspend fun invoke(arg: Any?): Any? {
        // Any kind outside 0 to 7 falls to the last branch, which expects the main fragment as
        // target.
        when (kind) {
            0 -> {
                val state = target as LazyListState
                // index and amount are passed as the item index and the scroll offset, with a
                // forced remeasure.
                state.snapToItemIndexInternal(index, amount, true)
            }
            1 -> {
                val holder = target as c0_2
                // Only amount is used here; index is ignored for this kind.
                holder.q.scrollToItem(amount)
            }
            2 -> {
                val state = target as LazyGridState
                state.snapToItemIndexInternal(index, amount, true)
            }
            3 -> {
                val state = target as LazyStaggeredGridState
                state.snapToItemInternal(index, amount, true)
            }
            4 -> {
                val ch = target as ByteChannelSequentialBase
                val count = (arg as Number).toInt()
                // ok is false when the channel cannot supply count bytes, and then null is
                // returned instead of the readable view.
                val ok = ch.await(count)
                return if (ok) ch.readable else null
            }
            5 -> {
                val delta = (arg as Number).toInt()
                // Only a step of exactly one either way (delta 1 or -1) snaps; 0 or 2 does
                // nothing.
                if (abs(delta) == 1) {
                    val node = target as TextFieldCoreModifierNode
                    node.E.snapToVisibleAndAnimate()
                }
            }
            6 -> {
                val holder = target as TabScrollHolder
                holder.scrollState.animateScrollTo(amount, ScrollableTabRowScrollSpec)
            }
            7 -> {
                val fragment = target as WelreRaOnboardingFragment
                // amount 1 goes to page 3 and amount 2 to page 4; any other amount does nothing.
                if (amount == 1) {
                    fragment.pagerState.animateScrollToPage(3)
                } else if (amount == 2) {
                    fragment.pagerState.animateScrollToPage(4)
                }
            }
            else -> {
                val fragment = target as WelreRaMainFragment
                // Returns before reading the view model or binding when isSafe is false.
                if (!fragment.isSafe()) return Unit
                val vm = fragment.liveViewModel
                if (vm.isCameraConnected() && fragment.liveViewModel.isGainModesEnabled()) {
                    val view = fragment.viewBinding.f1LiveView
                    val scope = fragment.lifecycleScope
                    val launchLambda = GainModeLaunchLambda(fragment, amount, view)
                    // The work runs on the IO dispatcher in the fragment's lifecycle scope, so
                    // invoke returns without waiting, and the job is cancelled with that
                    // lifecycle.
                    scope.launch(Dispatchers.IO, block = launchLambda)
                }
            }
        }
        return Unit
    }
}
