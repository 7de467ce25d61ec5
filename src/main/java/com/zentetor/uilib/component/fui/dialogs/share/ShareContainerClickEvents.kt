/*
 * Enum naming share-container click events: two SHOW_ entries and two ACTION_ entries.
 */
package com.zentetor.uilib.component.fui.dialogs.share

enum class ShareContainerClickEvents {
    SHOW_INVITE,
    SHOW_CREATE_LINK,
    ACTION_INVITE,
    ACTION_CREATE_LINK
}
