/*
 * Handles taps in the about dialog. Each listener holds an action code: CLOSE dismisses the
 * dialog, and every other code copies the install ID shown in the dialog to the clipboard, then
 * reports it through the dialog's toast callback.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.core.content.getSystemService
import com.zentetor.uilib.R

class AboutDialogClickListener constructor(
    private val dialog: FlirUiAboutDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            CLOSE -> dialog.dismiss()

            else -> {
                val installId = dialog.binding.tvInstallId.text.toString()
                val clipboard = dialog.context.getSystemService<ClipboardManager>()
                val clip = ClipData.newPlainText("install-ID", installId)
                // If the clipboard service is unavailable, the copy is skipped, but the toast
                // below still fires.
                clipboard?.setPrimaryClip(clip)
                // Nothing is shown when toastHandler is null, and the copied ID is formatted into
                // the fui_install_id_copied string.
                dialog.toastHandler?.invoke(
                    String.format(
                        dialog.context.getString(R.string.fui_install_id_copied),
                        installId
                    )
                )
            }
        }
    }

    companion object {
        private const val CLOSE = 0
    }
}
