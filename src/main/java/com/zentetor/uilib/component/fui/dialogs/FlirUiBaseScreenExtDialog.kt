package com.zentetor.uilib.component.fui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.showContentUnderStatusBar

/**
 * Base dialog with a transparent, no-action-bar theme, no title and content drawn under the status
 * bar.
 */
abstract class FlirUiBaseScreenExtDialog(context : Context) : Dialog(context, R.style.FlirUiLightDarkAppTheme_NoActionBar_Transparent) {
    init {
        // Window features must be requested before content is set, and subclasses set their
        // content after this init runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.showContentUnderStatusBar() // force no white space on top of UI
    }

    fun closeDialog() {
        super.dismiss()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applied again on every focus gain, so content stays under the status bar after the
        // window returns to focus.
        if (hasFocus) {
            window?.showContentUnderStatusBar()
        }
    }
}
