/*
 * Handles clicks in the create-link dialog, with the role code given at construction choosing the
 * action. Role 2 opens the password dialog for the first extra card, role 1 shares the link text
 * through a chooser, role 0 shows the copy toast, and any other role opens an expiry date picker.
 */
package app.share.listeners

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.dialogs.share.FlirUICreateLinkPasswordDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiCreateLinkDialog
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard

class CreateLinkClickListener(
    val dialog: FlirUiCreateLinkDialog,
    val role: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.role) {
            2 -> {
                // This casts the first extra item, so it throws if extra is empty or if that item
                // is not a FlirFileFolderCard.
                val card = dialog.extra.get(0) as FlirFileFolderCard
                FlirUICreateLinkPasswordDialog(
                    dialog.context, card.flirFile.sharePassword
                ).show()
            }
            1 -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, dialog.binding.tvLink.text.toString())
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // dialog.limit is passed as the request code, so the chooser's result comes back
                // to dialog.activity under that code.
                dialog.activity.startActivityForResult(
                    Intent.createChooser(
                        intent,
                        dialog.activity.resources.getString(R.string.fui_create_link_share_link_title)
                    ),
                    dialog.limit,
                )
            }
            0 -> {
                dialog.binding.toast.setToastText(dialog.context.resources.getString(R.string.fui_create_link_toast_copy))
                dialog.binding.toast.showToast(0x2EE.toLong())
            }
            else -> {
                DatePickerDialog(dialog.activity, R.style.DatePickerDialog).also { dp ->
                    dp.datePicker.minDate = System.currentTimeMillis()
                    dp.setOnDateSetListener(ExpiryDateSetListener(dialog))
                    dp.setOnCancelListener(DateCancelListener())
                    dp.show()
                }
            }
        }
    }
}
