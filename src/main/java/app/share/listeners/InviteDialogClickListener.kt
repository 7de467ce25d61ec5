/*
 * Opens the follow-up dialog for a click in the invite-collaborators dialog. Any nonzero role
 * opens the manage-collaborators dialog with fixed entries, and role 0 opens the permission picker
 * seeded with the invite dialog's current permissions. The keyboard is hidden first on both paths.
 */
package app.share.listeners

import android.view.View
import app.imagedetails.ComposeLambda
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsPermissionDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiManageCollaboratorsDialog
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions

class InviteDialogClickListener(
    val dialog: FlirUiInviteCollaboratorsDialog,
    val role: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (this.role != 0) {
            dialog.hideKeyboard()
            val manageDialog = FlirUiManageCollaboratorsDialog(dialog.context).apply {
                // Three fixed address-permission pairs: one editor and two readers.
                setExtraData(
                    arrayListOf(
                        "editor.sample@mail.example" to CollaboratorPermissions.EDITOR,
                        "reader.sample@mail.example" to CollaboratorPermissions.READER,
                        "reader.other@mail.example" to CollaboratorPermissions.READER,
                    )
                )
            }
            manageDialog.show()
            return
        }
        dialog.hideKeyboard()
        val permDialog = FlirUiInviteCollaboratorsPermissionDialog(dialog.context).apply {
            // Passes an empty string, the current permissions and a ComposeLambda built on the
            // invite dialog with code 10.
            setExtraData(
                "",
                dialog.permissions,
                ComposeLambda(
                    dialog,
                    10,
                )
            )
        }
        permDialog.show()
    }
}
