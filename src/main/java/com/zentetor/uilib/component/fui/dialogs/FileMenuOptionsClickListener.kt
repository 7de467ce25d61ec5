package com.zentetor.uilib.component.fui.dialogs

import android.view.View

/**
 * Turns an action code into a menu event that carries the dialog's current items. Every path that
 * sends an event needs a non-null view.
 */
class FileMenuOptionsClickListener constructor(
    private val dialog: FlirUiFileMenuOptionsDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            VIEW_DETAILS ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.VIEW_DETAILS, items = dialog.fileFolderItems)
                )

            SHARE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.SHARE, items = dialog.fileFolderItems)
                )

            CREATE_PDF_REPORT ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.CREATE_PDF_REPORT, items = dialog.fileFolderItems)
                )

            INVITE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.INVITE, items = dialog.fileFolderItems)
                )

            DOWNLOAD ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.DOWNLOAD, items = dialog.fileFolderItems)
                )

            MOVE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.MOVE, items = dialog.fileFolderItems)
                )

            COPY ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.COPY, items = dialog.fileFolderItems)
                )

            DELETE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.DELETE, items = dialog.fileFolderItems)
                )

            // The toggle reads the dialog's current state. If everything is already selected it
            // sends DESELECT_ALL, otherwise it sends SELECT_ALL.
            SELECT_ALL_TOGGLE -> {
                when(dialog.allSelected) {
                    true -> dialog.exitWithClickAction(
                        view = view!!,
                        event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.DESELECT_ALL, items = dialog.fileFolderItems)
                    )
                    false -> dialog.exitWithClickAction(
                        view = view!!,
                        event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.SELECT_ALL, items = dialog.fileFolderItems)
                    )
                }
            }

            // CLOSE and CLOSE_SHEET both only animate out, with no event. They differ just in the
            // value handed to FileMenuCloseAction.
            CLOSE -> dialog.showExitAnimation(exitAction = FileMenuCloseAction(dialog, 0))
            CLOSE_SHEET -> dialog.showExitAnimation(exitAction = FileMenuCloseAction(dialog, 1))
            RENAME ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.RENAME, items = dialog.fileFolderItems)
                )
            AVAILABLE_OFFLINE ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.AVAILABLE_OFFLINE, items = dialog.fileFolderItems)
                )

            else ->
                dialog.exitWithClickAction(
                    view = view!!,
                    event = FileMenuOptionsEvents(clickEvent = FileMenuOptionsClickEvent.SEND, items = dialog.fileFolderItems)
                )
        }
    }

    /**
     * Codes 0–12 are each used exactly once. A new action needs an unused code, or it will collide
     * with an existing one. An unlisted code falls through to SEND.
     */
    companion object {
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
