/*
 * Handles taps in the select-files menu. Select-all and deselect-all end the dialog with the
 * matching event, which carries the dialog's selectedElements. Every other action code, CLOSE
 * included, plays the exit animation with DialogExitAction(dialog, 8) instead of building an
 * event.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import app.compose.lambdas.DialogExitAction

class SelectFilesMenuClickListener constructor(
    private val dialog: FlirUISelectFilesMenuOptionDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Both event branches assert a non-null view, so onClick(null) throws before the
            // dialog is touched.
            SELECT_ALL -> dialog.exitWithClickAction(
                view = view!!,
                event = FileMenuOptionsEvents(
                    clickEvent = FileMenuOptionsClickEvent.SELECT_ALL,
                    items = dialog.selectedElements
                )
            )

            DESELECT_ALL -> dialog.exitWithClickAction(
                view = view!!,
                event = FileMenuOptionsEvents(
                    clickEvent = FileMenuOptionsClickEvent.DESELECT_ALL,
                    items = dialog.selectedElements
                )
            )

            CLOSE -> dialog.showExitAnimation(exitAction = DialogExitAction(dialog, 8))

            else -> dialog.showExitAnimation(exitAction = DialogExitAction(dialog, 8))
        }
    }

    companion object {
        private const val CLOSE = 2
        private const val SELECT_ALL = 0
        private const val DESELECT_ALL = 1
    }
}
