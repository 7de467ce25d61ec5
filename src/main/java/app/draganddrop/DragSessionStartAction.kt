/*
 * Traversal callback that starts a drag-and-drop session. Each attached node sets t from
 * p(dragEvent), and a node that yields a non-null t is registered with the owner's drag-and-drop
 * manager. anyTargetFound collects across the whole traversal whether any node did.
 */
package app.draganddrop

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.requireOwner
import kotlin.jvm.internal.Ref

internal class DragSessionStartAction(
    private val dragEvent: DragAndDropEvent,
    private val dragNode: DragAndDropNode,
    private val anyTargetFound: Ref.BooleanRef,
) : Function1<DragAndDropNode, TraverseDescendantsAction> {
    override fun invoke(node: DragAndDropNode): TraverseDescendantsAction {
        if (node.isAttached) {
            // A t left from a session that never ended is an error; DragSessionEndAction clears
            // it.
            if (node.t != null) {
                error("DragAndDropTarget self reference must be null at the start of a drag and drop session")
            }
            node.t = node.p(dragEvent)
            val foundNewTarget = (node.t != null)
            if (foundNewTarget) {
                val mng = dragNode.requireOwner().dragAndDropManager
                mng.registerNodeInterest(node)
            }
            // The OR keeps the flag true once any node has set it, so later nodes returning null
            // cannot reset it.
            anyTargetFound.element = anyTargetFound.element || foundNewTarget
            return TraverseDescendantsAction.ContinueTraversal
        }
        return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
    }
}
