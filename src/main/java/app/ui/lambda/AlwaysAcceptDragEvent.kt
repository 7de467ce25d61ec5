/*
 * Accepts every drag-and-drop event by returning true, whatever its contents.
 */
package app.ui.lambda

import androidx.compose.ui.draganddrop.DragAndDropEvent

object AlwaysAcceptDragEvent: (DragAndDropEvent) -> Boolean {
    override fun invoke(event: DragAndDropEvent): Boolean = true
}
