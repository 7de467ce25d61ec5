/*
 * Handles the share dialog's buttons. Roles 1 and 0 play the exit animation and then hand a
 * create-link or invite event to the dialog's listener, while role 2 and any other role dismiss
 * the dialog at once.
 */
package app.share.listeners

import android.view.View
import com.zentetor.uilib.component.fui.dialogs.share.FlirUIShareDialog
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerClickEvents
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerEvents

class ShareDialogClickListener(
    val dialog: FlirUIShareDialog,
    val role: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.role) {
            2 -> {
                dialog.dismiss()
            }
            1 -> {
                val targetMode = ShareContainerClickEvents.SHOW_CREATE_LINK
                // Inside the block the dialog closes before the event is forwarded, and the event
                // carries the dialog's current file elements along with the clicked view.
                dialog.showExitAnimation {
                    dialog.closeDialog()
                    dialog.onClickListener.onClick(v, ShareContainerEvents(targetMode, dialog.fileOptionEvent.elements))
                }
            }
            0 -> {
                val targetMode = ShareContainerClickEvents.SHOW_INVITE
                dialog.showExitAnimation {
                    dialog.closeDialog()
                    dialog.onClickListener.onClick(v, ShareContainerEvents(targetMode, dialog.fileOptionEvent.elements))
                }
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
