/*
 * Distinguishes option, click and selection events on file or folder cards.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

enum class FileFolderCardClickEvent { ITEM_CLICK_OPTIONS, ITEM_CLICKED, ITEM_SELECTED }
