/*
 * Full-screen about dialog that shows the app and SDK versions, install ID and terms date, and
 * loads the terms page from htmlPath into a web view. Its content slides in from the right and
 * slides out to the right. Tapping the install ID copies it to the clipboard and reports a
 * localized message through toastHandler. Without a handler the tap does nothing.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.animations.SlideView
import com.zentetor.uilib.databinding.FlirUiAboutViewBinding

class FlirUiAboutDialog(
        context: Context,
        appVersion : String,
        sdkVersion : String,
        installID :String,
        htmlPath : String,
        formattedDate : String,
        internal val toastHandler: ((text : String) -> Unit)? = null, // nullable for nonactivity related
): FlirUiBaseAnimationDialog(context){

    internal val binding = FlirUiAboutViewBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.tvAppVersion.text = appVersion
        binding.tvThermalSdkVersion.text = sdkVersion
        binding.tvInstallId.text = installID
        binding.tvDateTerms.text = formattedDate
        binding.webviewTermsAndCondition.loadUrl(htmlPath)
        setClickListeners()
    }


    override fun setClickListeners() {
        binding.run {
            // closeDialog calls Dialog.dismiss directly, so the back button skips the slide-out
            // and the onClose callback of the animated dismiss.
            ivBackButton.setOnClickListener {
                closeDialog()
            }
            tvInstallId.setOnClickListener {
                // The text is read back from the view, so the copy matches what is displayed.
                val installId = tvInstallId.text.toString()
                val hasCopyHandler = toastHandler != null // check if activity has copy handler
                if ( hasCopyHandler ) {
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    val clip = ClipData.newPlainText("text", installId)

                    clipboard.setPrimaryClip(clip)
                    toastHandler?.invoke(tvInstallId.context.getString(R.string.fui_copied_to_clipboard))
                }
            }
        }
    }

    override fun showEnterAnimation() {
        SlideView.inFromTheRight(context, binding.llAnimateTranslation)
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        SlideView.outToTheRight(context, binding.llAnimateTranslation, exitAction)
    }
}
