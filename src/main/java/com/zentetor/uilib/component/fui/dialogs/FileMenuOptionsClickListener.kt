/*
 * Turns a tap in the file menu sheet into an outcome for the dialog. Each listener carries an
 * action code, and most codes end the dialog through exitWithClickAction. The
 * FileMenuOptionsEvents they pass names the chosen operation and carries the dialog's
 * fileFolderItems as they are at tap time. The two close codes instead start the exit animation
 * with a FileMenuCloseAction and build no event here. The select-all toggle checks the dialog's
 * selection state on each tap to choose its event.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.view.View

internal class FileMenuOptionsClickListener constructor(
    private val dialog: FlirUiFileMenuOptionsDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Every exitWithClickAction branch asserts that the view is non-null, so onClick(null)
            // with one of these codes throws a NullPointerException. Only CLOSE and CLOSE_SHEET
            // never touch the view.
            VIEW_DETAILS ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.VIEW_DETAILS, elements = dialog.fileFolderItems)
                )

            SHARE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.SHARE, elements = dialog.fileFolderItems)
                )

            CREATE_PDF_REPORT ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.CREATE_PDF_REPORT, elements = dialog.fileFolderItems)
                )

            INVITE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.INVITE, elements = dialog.fileFolderItems)
                )

            DOWNLOAD ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.DOWNLOAD, elements = dialog.fileFolderItems)
                )

            MOVE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.MOVE, elements = dialog.fileFolderItems)
                )

            COPY ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.COPY, elements = dialog.fileFolderItems)
                )

            DELETE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.DELETE, elements = dialog.fileFolderItems)
                )

            SELECT_ALL_TOGGLE -> {
                // The event is the opposite of the current state: when areAllSelected is true the
                // tap sends DESELECT_ALL, otherwise SELECT_ALL. This lets one button serve both.
                when(dialog.areAllSelected) {
                    true -> dialog.exitWithClickAction(
                        view = view!!,
                        extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.DESELECT_ALL, elements = dialog.fileFolderItems)
                    )
                    false -> dialog.exitWithClickAction(
                        view = view!!,
                        extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.SELECT_ALL, elements = dialog.fileFolderItems)
                    )
                }
            }

            // CLOSE and CLOSE_SHEET differ only in the 0 or 1 handed to FileMenuCloseAction.
            CLOSE -> dialog.showExitAnimation(exitAction = FileMenuCloseAction(dialog, 0))
            CLOSE_SHEET -> dialog.showExitAnimation(exitAction = FileMenuCloseAction(dialog, 1))
            RENAME ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.RENAME, elements = dialog.fileFolderItems)
                )
            AVAILABLE_OFFLINE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.AVAILABLE_OFFLINE, elements = dialog.fileFolderItems)
                )

            else ->
                dialog.exitWithClickAction(
                    view = view!!,
                    extra = FileMenuOptionsEvents(event = FileMenuOptionsClickEvent.SEND, elements = dialog.fileFolderItems)
                )
        }
    }

    /**
     * The codes cover 0 through 12, each used once. Any other code, such as 13 or -1, falls to the
     * else branch and sends SEND.
     */
    companion object {
        /**
         * Declaration order differs from numeric order; callers must pass the value, not rely on
         * the position.
         */
        private const val SHARE = 12
        private const val VIEW_DETAILS = 10
        private const val CREATE_PDF_REPORT = 5
        private const val INVITE = 11
        private const val RENAME = 4
        private const val MOVE = 3
        private const val DOWNLOAD = 1
        private const val COPY = 2
        private const val DELETE = 6
        private const val AVAILABLE_OFFLINE = 0
        private const val CLOSE = 8
        private const val CLOSE_SHEET = 7
        private const val SELECT_ALL_TOGGLE = 9
    }
}
