/*
 * Gives ConstrainScope blocks that place an item relative to ref. Each call adds links to the
 * scope it is given and returns Unit. Any argument that is not a ConstrainScope throws
 * ClassCastException.
 */
package app.compose.lambdas

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block that links a layout item to [ref]; [tag] selects the layout. */
class ReferenceConstrainLambda(
    val ref: ConstrainedLayoutReference,
    val tag: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = when (tag) {
        0 -> {
            p1 as ConstrainScope
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(p1.parent.bottom)
            // Centred vertically in the parent, starting just after ref ends.
            p1.start.linkTo(ref.end)
        }

        1 -> {
            p1 as ConstrainScope
            p1.bottom.linkTo(p1.parent.bottom)
            // Same three links as tag 0 in another order, so the placement is the same.
            p1.start.linkTo(ref.end)
            p1.top.linkTo(p1.parent.top)
        }

        2 -> {
            p1 as ConstrainScope
            p1.bottom.linkTo(p1.parent.bottom)
            p1.end.linkTo(p1.parent.end)
            p1.start.linkTo(ref.start)
            // With start pinned to ref's start and end to the parent's end, fillToConstraints
            // stretches the width over that span.
            p1.width = Dimension.fillToConstraints
        }

        else -> {
            p1 as ConstrainScope
            p1.end.linkTo(ref.end)
            p1.top.linkTo(p1.parent.top)
        }
    }
}
