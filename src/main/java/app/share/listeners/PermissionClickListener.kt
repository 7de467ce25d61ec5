/*
 * Handles the rows of the permission picker. Roles 0, 1 and 2 store OWNER, EDITOR or READER in the
 * dialog and move the selected icon to that row, and any other role starts the exit animation with
 * a DeferredAction built on the dialog.
 */
package app.share.listeners

import android.view.View
import app.compose.lambdas.DeferredAction
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsPermissionDialog
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions

class PermissionClickListener(
    val dialog: FlirUiInviteCollaboratorsPermissionDialog,
    val role: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.role) {
            2 -> {
                dialog.permission = CollaboratorPermissions.READER
                // The field and the icon are set together so the stored permission matches the row
                // that is marked.
                dialog.showSelectedIcon(dialog.binding.ivReader)
            }
            1 -> {
                dialog.permission = CollaboratorPermissions.EDITOR
                dialog.showSelectedIcon(dialog.binding.ivEditor)
            }
            0 -> {
                dialog.permission = CollaboratorPermissions.OWNER
                dialog.showSelectedIcon(dialog.binding.ivOwner)
            }
            else -> {
                dialog.showExitAnimation(DeferredAction(dialog, true, 3))
            }
        }
    }
}
