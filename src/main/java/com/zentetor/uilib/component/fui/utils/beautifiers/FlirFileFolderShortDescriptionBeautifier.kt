/*
 * Builds the one-line subtitle for file and folder cards, always shaped as "<size or item count> -
 * <date and time>". The size comes from FlirFileFolderSizeBeautifier, the count from the
 * fui_library_files plural and the date from FlirFileFolderDateBeautifier, so changing either
 * formatter changes every subtitle.
 */
package com.zentetor.uilib.component.fui.utils.beautifiers

import android.content.Context
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard

object FlirFileFolderShortDescriptionBeautifier {

    fun getBeautifiedFileShortDescription(context: Context, size: Double, date: Long): String {
        return "${FlirFileFolderSizeBeautifier.getBeautifiedSize(context, size)} - ${FlirFileFolderDateBeautifier.getBeautifiedDate(context, date)}"
    }

    fun getBeautifiedFolderShortDescription(context: Context, children: Int, date: Long): String {
        // The child count is passed twice: once to pick the plural form, once as the format
        // argument.
        return "${context.resources.getQuantityString(
                R.plurals.fui_library_files,
                children,
                children
        )} - ${FlirFileFolderDateBeautifier.getBeautifiedDate(context,
                date
        )}"
    }

    /**
     * Card variant of the two methods above; the date is always the creation time held in the
     * card's flirFile.
     */
    fun getBeautifiedShortDescription(context: Context, element: FlirFileFolderCard): String = "${when (element) {
        is FlirFileCard -> FlirFileFolderSizeBeautifier.getBeautifiedSize(context, element)
        is FlirFolderCard -> context.resources.getQuantityString(
                R.plurals.fui_library_files,
                element.getNumberOfFilesAndFolders(),
                element.getNumberOfFilesAndFolders()
        )
    }} - ${FlirFileFolderDateBeautifier.getBeautifiedDate(context, element.flirFile.dateCreatedAsMilliseconds)}"
}
