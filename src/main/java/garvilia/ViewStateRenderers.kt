package garvilia

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import radiography.ScannableView

object ViewStateRenderers {

  /**
   * Ids, sizes, visibility, focus and checked state, and the length of texts: no text itself, so
   * nothing personal ends up in the output.
   */
  @JvmField
  val DefaultsNoPii: List<ViewStateRenderer> = listOf(
    androidView { view ->
      if (view.id != View.NO_ID && view.resources != null) {
        append(runCatching { "id:${view.resources.getResourceEntryName(view.id)}" }.getOrNull())
      }
      when (view.visibility) {
        View.GONE -> append("GONE")
        View.INVISIBLE -> append("INVISIBLE")
      }
      append("${view.width}×${view.height}px")
      if (view.isFocused) append("focused")
      if (!view.isEnabled) append("disabled")
      if (view is Checkable && view.isChecked) append("checked")
      if (view is TextView) append("text-length:${view.text?.length ?: 0}")
    }
  )

  private fun androidView(render: AttributeAppendable.(View) -> Unit) = ViewStateRenderer { node ->
    (node as? ScannableView.AndroidView)?.let { render(it.view) }
  }
}
