/*
 * Acts as a one-argument function over a fixed list, and its result type depends on the selector:
 * a new guides state or a Boolean, so callers must know which selector they built it with.
 */
package app.guides.actions

import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

// Selector 0 shows the given items in the state; any other selector tests membership.
class ListStateUpdate(
    val items: List<ViewType>,
    val selector: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(selector) {
            0 -> {
                // The last item becomes the view type, or null when the list is empty; loading
                // ends and the change flag is set.
                return (p1 as GuidesViewModel.State).copy(
                    viewType = items.lastOrNull(),
                    recyclerItems = items,
                    isLoading = false,
                    isStateChange = true
                )
            }
            else -> {
                return items.contains(p1)
            }
        }
    }

}
