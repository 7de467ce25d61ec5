package garvilia

import radiography.ScannableView

/**
 * Appends the attributes of one scanned view that it knows how to describe.
 */
fun interface ViewStateRenderer {
  fun AttributeAppendable.render(view: ScannableView)
}
