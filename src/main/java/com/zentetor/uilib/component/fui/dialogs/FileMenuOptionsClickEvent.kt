/*
 * Actions a file menu can report, from offline availability and selection to sharing, editing and
 * deletion.
 */
package com.zentetor.uilib.component.fui.dialogs

enum class FileMenuOptionsClickEvent {
    AVAILABLE_OFFLINE,
    SELECT_ALL,
    DESELECT_ALL,
    VIEW_DETAILS,
    INVITE,
    SHARE,
    SEND,
    DOWNLOAD,
    COPY,
    MOVE,
    RENAME,
    CREATE_PDF_REPORT,
    DELETE
}
