/*
 * Resets a lazy list state when invoked: kind 0 runs a scroll block, and any other kind springs
 * the state's x value to zero.
 */
package app.lambda

import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState

class ScrollResetLambda(
    private val kind: Int,
    private val lazyState: LazyListState
) {
    suspend fun invoke() {
        when (kind) {
            0 -> {
                val block = ScrollBlock(2, 0)
                // invoke suspends until this scroll block finishes.
                lazyState.scroll(block = block)
            }
            else -> {
                // Springs the state's animation back to zero
                val animationState = lazyState.x
                // The threshold of 0.5 lets the spring end once within half a unit of zero.
                val spec = spring<Float>(stiffness = 400.0f, visibilityThreshold = 0.5f)
                animationState.animateTo(0.0f, spec, true)
            }
        }
    }
}
