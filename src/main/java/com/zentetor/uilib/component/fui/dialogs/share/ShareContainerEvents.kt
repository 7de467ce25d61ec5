/*
 * Pairs a share click event type with an untyped payload of elements.
 */
package com.zentetor.uilib.component.fui.dialogs.share

data class ShareContainerEvents(
    val shareEvent: ShareContainerClickEvents,
    val elements: Any
)
