/*
 * Closes the clicked dialog for every callbackType except 4, 5 and 6, which do nothing. The other
 * values share one action, so those three are the only values that behave differently.
 */
package app.imagedetails

import android.content.DialogInterface

internal class DialogDismissListener(
    private val callbackType: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (callbackType) {
            0 -> dialog.dismiss()
            1, 2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4, 5, 6 -> {
                // These dialogs close on their own; nothing to do.
            }
            7 -> dialog.dismiss()
            8 -> dialog.dismiss()
            9 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
