/*
 * Holds the grid, selection and local-only display flags sent to view holders.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

data class FileFolderUpdateParameters(
    val isGrid: Boolean,
    val isSelecting: Boolean,
    val isShowOnlyLocal: Boolean
)
