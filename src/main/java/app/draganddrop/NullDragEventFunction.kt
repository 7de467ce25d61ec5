/*
 * A shared drag-event callback that ignores its event and always returns null.
 */
package app.draganddrop

import androidx.compose.ui.draganddrop.DragAndDropEvent

internal class NullDragEventFunction : Function1<DragAndDropEvent, Unit?> {
    override fun invoke(event: DragAndDropEvent) = null

    companion object {
        val instance = NullDragEventFunction()
    }
}
