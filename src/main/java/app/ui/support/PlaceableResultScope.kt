@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.support

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.OwnerScope

/**
 * Owner scope holding a measure result and its placeable; valid while the placeable's
 * coordinates are attached.
 */
internal data class PlaceableResultScope(
    val result: MeasureResult,
    val placeable: LookaheadCapablePlaceable
) : OwnerScope {
    /**
     * Checked on every read, so the scope turns invalid as soon as the coordinates detach.
     */
    override val isValidOwnerScope: Boolean
        get() = placeable.coordinates.isAttached

    override fun toString(): String = "PlaceableResult(result=$result, placeable=$placeable)"
}
