/*
 * Pairs a card click event with its card and that card's selection state.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard

data class FileFolderCardEvents(
    val event: FileFolderCardClickEvent,
    val element: FlirFileFolderCard,
    val isSelected: Boolean = false
)
