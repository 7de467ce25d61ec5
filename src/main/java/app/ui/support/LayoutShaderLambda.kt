@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.support

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Lambda

/**
 * Shared lambda body; [kind] selects the operation and [value] holds the packed
 * constraints, text range or size it works with.
 */
class LayoutShaderLambda(
    val kind: Int,
    val value: Long,
    val target: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kind 0 returns Unit after measuring; the other kinds return the new state or shader.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The !! throws when no lookahead delegate exists, so kind 0 only suits nodes in a
            // lookahead pass.
            val lookahead = (target as LayoutNodeLayoutDelegate).outerCoordinator.lookaheadDelegate!!
            lookahead.measure(Constraints(value))
            Unit
        }
        // The packed value becomes the initial selection of the new state.
        1 -> TextFieldState(target as String, TextRange(value))
        else -> (target as ShaderBrush).createShader(Size(value))
    }
}
