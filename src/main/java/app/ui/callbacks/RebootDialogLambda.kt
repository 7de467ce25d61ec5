/*
 * Shows a dialog saying the Wi-Fi change takes effect after a reboot, with an OK button handled by
 * a DialogDismissListener built with 9.
 */
package app.ui.callbacks

import android.app.AlertDialog
import app.imagedetails.DialogDismissListener
import com.zentetor.onelib.ui.WelreRaMainFragment

fun rebootDialogLambda(fragment: WelreRaMainFragment) {
    AlertDialog.Builder(fragment.context)
        .setTitle(com.zentetor.uilib.R.string.f1_wifi_improvement_will_take_effect_after_reboot)
        .setPositiveButton(com.zentetor.uilib.R.string.fui_ok, DialogDismissListener(9))
        .show()
}
