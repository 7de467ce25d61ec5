/*
 * Lists the click actions a select-info toolbar can report.
 */
package com.zentetor.uilib.component.fui

enum class SelectInfoToolbarClickEvents {
    CLOSE,
    DELETE,
    NEXT,
    BACK,
    SHARE,
    SEND,
    OPTION
}
