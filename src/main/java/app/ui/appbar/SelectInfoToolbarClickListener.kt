/*
 * Turns a toolbar button click into a SelectInfoToolbarClickEvents value by kind. Kinds 0 to 5
 * give CLOSE, DELETE, NEXT, BACK, SHARE and SEND, and any other kind gives OPTION.
 */
package app.ui.appbar

import android.view.View

import com.zentetor.uilib.component.fui.FlirUiSelectInfoToolbar
import com.zentetor.uilib.component.fui.SelectInfoToolbarClickEvents

class SelectInfoToolbarClickListener(
    @JvmField val toolbar: FlirUiSelectInfoToolbar,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val which = when (kind) {
            0 -> SelectInfoToolbarClickEvents.CLOSE
            1 -> SelectInfoToolbarClickEvents.DELETE
            2 -> SelectInfoToolbarClickEvents.NEXT
            3 -> SelectInfoToolbarClickEvents.BACK
            4 -> SelectInfoToolbarClickEvents.SHARE
            5 -> SelectInfoToolbarClickEvents.SEND
            else -> SelectInfoToolbarClickEvents.OPTION
        }
        // The clicked view must be non-null, since the non-null assertion throws before the
        // listener sees it. A missing listener makes the click a no-op.
        toolbar.buttonActionListener?.onClick(view!!, which)
    }
}
