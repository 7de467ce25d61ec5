/*
 * Contract for the data behind file or folder cards: it loads or preloads data for cards and
 * signals onDone, then exposes name, size, date, child count and an optional thumbnail.
 */
package com.zentetor.uilib.component.fui

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import java.io.File

interface FlirUiEntityInfo {
    fun preload(cards: List<FlirFileFolderCard>, onDone: () -> Unit)
    fun load(card: FlirFileFolderCard, onDone: () -> Unit)
    fun getName(): String
    fun getSize(): Long
    fun getDate(): Long
    fun getChildren(): Int
    fun getThumbnail(): File?
}
