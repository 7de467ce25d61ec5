/*
 * Routes taps in the library add dialog. The import, new-folder and upload codes play the exit
 * animation, then report the matching AddContainerClickEvents to the dialog's onClickListener and
 * close the dialog.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.view.View

internal class LibraryAddClickListener constructor(
    private val dialog: FlirUiLibraryAddDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // The event and the view's null check run only when showExitAnimation invokes this
            // action, not at tap time.
            IMPORT -> dialog.showExitAnimation(
                exitAction = {
                    dialog.onClickListener.onClick(view!!, AddContainerClickEvents.IMPORT)
                    dialog.closeDialog()
                }
            )

            NEW_FOLDER -> dialog.showExitAnimation(
                exitAction = {
                    dialog.onClickListener.onClick(view!!, AddContainerClickEvents.NEW_FOLDER)
                    dialog.closeDialog()
                }
            )

            UPLOAD -> dialog.showExitAnimation(
                exitAction = {
                    dialog.onClickListener.onClick(view!!, AddContainerClickEvents.UPLOAD)
                    dialog.closeDialog()
                }
            )

            else -> dialog.dismiss()
        }

    }

    /**
     * Any code other than these three dismisses the dialog at once, with no animation and no
     * event.
     */
    companion object {
        private const val IMPORT = 0
        private const val NEW_FOLDER = 1
        private const val UPLOAD = 2
    }
}
