/*
 * No-argument callback for the invite dialog. Role 0 closes the dialog; other roles enable proceed
 * only when every collected address looks like x@y and a permission text is set.
 */
package app.share.listeners

import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsDialog
import kotlin.Unit
import kotlin.text.Regex

class InviteValidationFunction(
    val dialog: FlirUiInviteCollaboratorsDialog,
    val role: Int,
) : Function0<Unit> {
    override fun invoke() {
        if (this.role == 0) {
            dialog.closeDialog()
            return
        }
        val proceed = dialog.binding.fabToolbar.getProceedButtonView()
        var allValid = true
        for (address in dialog.collectEmails()) {
            // An empty list stays valid, while ["a@b", "x"] turns false at "x".
            if (allValid && !address.matches(Regex("^(.+)@(.+)\$"))) {
                allValid = false
            }
        }
        dialog.binding.fabToolbar.changeButtonState(
            proceed,
            allValid &&
                dialog.binding.tvPermission.text != "",
        )
    }
}
