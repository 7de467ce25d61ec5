/*
 * Toggles the share-link options block as its switch changes. Checking the switch shows the block
 * and the copy toast, and unchecking it removes the block again.
 */
package app.share.listeners

import android.widget.CompoundButton
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiCreateLinkDialog
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiCreateLinkFragmentBinding

class LinkOptionsCheckListener(
    val binding: FlirUiCreateLinkFragmentBinding,
    val dialog: FlirUiCreateLinkDialog,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            binding.llShareLinkOptions.show()
            dialog.binding.toast.setToastText(dialog.context.resources.getString(R.string.fui_create_link_toast_copy))
            // 0x2EE is 750, the same value that the create-link dialog's copy action passes to
            // showToast.
            dialog.binding.toast.showToast(0x2EE.toLong())
        } else {
            binding.llShareLinkOptions.remove()
        }
    }
}
