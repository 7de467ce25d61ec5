/*
 * Traversal callback that ends a drag-and-drop session on each attached node: it passes the event
 * to onEnded on the node's t, clears t and r, and skips detached subtrees.
 */
package app.draganddrop

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

internal class DragSessionEndAction(
    private val dragEvent: DragAndDropEvent,
) : Function1<DragAndDropNode, TraverseDescendantsAction> {
    override fun invoke(node: DragAndDropNode): TraverseDescendantsAction {
        if (node.node.isAttached) {
            node.t?.onEnded(dragEvent)
            // Clearing t here lets DragSessionStartAction's null check pass when the next session
            // starts.
            node.t = null
            node.r = null
            return TraverseDescendantsAction.ContinueTraversal
        }
        return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
    }
}
