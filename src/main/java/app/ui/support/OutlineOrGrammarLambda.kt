@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.support

import androidx.compose.ui.node.NodeCoordinator
import io.ktor.http.parsing.GrammarBuilder
import io.ktor.http.parsing.maybe
import kotlin.jvm.internal.Lambda

/**
 * Shared lambda body; [kind] 0 applies [block] to the layer scope and updates its outline,
 * any other kind builds an optional grammar from [block].
 */
class OutlineOrGrammarLambda(
    val kind: Int,
    val block: (Any?) -> Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            block(NodeCoordinator.R)
            // Runs after block, so the outline reflects the properties block just set.
            NodeCoordinator.R.updateOutline()
            Unit
        }
        else -> {
            val builder = GrammarBuilder()
            block(builder)
            // Wrapping the built grammar makes the whole rule optional.
            maybe(builder.build())
        }
    }
}
