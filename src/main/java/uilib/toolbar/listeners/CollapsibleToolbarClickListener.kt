/*
 * Forwards a toolbar click to the toolbar's onClickListener with the event that kind selects:
 * kinds 0 to 4 map to fixed events, and any other kind means go back. Kind 4 also calls remove()
 * on the offline-files container before reporting the event.
 */
package uilib.toolbar.listeners

import android.view.View
import com.zentetor.uilib.component.fui.collapsingToolbars.CollapsibleToolbarClickEvents
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiLibraryCollapsibleToolbar
import com.zentetor.uilib.component.fui.utils.remove

internal class CollapsibleToolbarClickListener(val toolbar: FlirUiLibraryCollapsibleToolbar, private val kind: Int) : View.OnClickListener {
  /**
   * The clicked view must be non-null, because every branch passes it on with !!, so a null view
   * throws.
   */
  override fun onClick(view: View?) {
    when (kind) {
      0 -> toolbar.onClickListener.onClick(view!!, CollapsibleToolbarClickEvents.SHOW_SEARCH_VIEW)
      1 -> toolbar.onClickListener.onClick(view!!, CollapsibleToolbarClickEvents.SHOW_MORE_OPTIONS_VIEW)
      2 -> toolbar.onClickListener.onClick(view!!, CollapsibleToolbarClickEvents.LIST_ALL_MY_FILES)
      3 -> toolbar.onClickListener.onClick(view!!, CollapsibleToolbarClickEvents.SHOW_SORT_OPTIONS_VIEW)
      4 -> {
        toolbar.showOfflineFilesContainer.remove()
        toolbar.onClickListener.onClick(view!!, CollapsibleToolbarClickEvents.TURN_OFF_THE_LIST_ONLY_OFFLINE_FILES)
      }
      else -> toolbar.onClickListener.onClick(view!!, CollapsibleToolbarClickEvents.GO_BACK)
    }
  }
}
