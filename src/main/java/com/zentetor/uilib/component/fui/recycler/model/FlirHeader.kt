package com.zentetor.uilib.component.fui.recycler.model

import com.zentetor.uilib.R

/**
 * This card represents a header item displayed above a group of cards
 *
 * @property header the value this header represents
 */
sealed class FlirHeader(
    val header: Int
) : FlirCard() {
    /**
     * Returns true if the input object is a [FlirHeader] and has the same header as this object
     */
    override fun equals(other: Any?): Boolean {
        // Only the header value is compared, so different FlirHeader subclasses with equal values
        // are equal.
        return other != null && other is FlirHeader && header == other.header
    }
}

/**
 * Header shown above the folders of a list
 */
class FlirFolderHeader : FlirHeader(R.string.fui_folders)

/**
 * Header shown above the files of a list
 */
class FlirFileHeader : FlirHeader(R.string.fui_files)
