/*
 * Summarizes what a folder holds by type, counting images, videos and other files through its
 * whole subtree. Non-zero counts become localized plural phrases joined by ", "; when all three
 * are zero, the zero form of the generic files plural is returned instead.
 */
package com.zentetor.uilib.component.fui.utils.beautifiers

import android.content.res.Resources
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard

object FlirFolderNoFileTypesBeautifier {

    /**
     * Counts matching direct child files, then recurses into each child folder and adds its
     * result, so files at any depth are included; a folder with no children gives 0.
     */
    private fun countMatchingFiles(card: FlirFolderCard, predicate: (FlirFileCard) -> Boolean): Int {
        return card.childFiles.filter(predicate).size + card.childFolders.sumBy { countMatchingFiles(it, predicate) }
    }

    fun getBeautifiedNoFileTypes(resources: Resources, folder: FlirFolderCard): String {
        val builder = StringBuilder()
        // Each count walks the whole subtree separately, so the tree is traversed three times.
        val imageCount = countMatchingFiles(folder, FlirFileCard::isImage)
        val videoCount = countMatchingFiles(folder, FlirFileCard::isVideo)
        val otherFileCount = countMatchingFiles(folder, FlirFileCard::isOtherThanImageOrVideo)
        // Every phrase is followed by ", "; with 3 images and 2 other files the builder ends in a
        // separator, which the else branch trims by deleting the last two characters.
        if (imageCount != 0) {
            builder.append(resources.getQuantityString(R.plurals.fui_images, imageCount, imageCount))
            builder.append(", ")
        }
        if (videoCount != 0) {
            builder.append(resources.getQuantityString(R.plurals.fui_videos, videoCount, videoCount))
            builder.append(", ")
        }
        if (otherFileCount != 0) {
            builder.append(resources.getQuantityString(R.plurals.fui_other_files, otherFileCount, otherFileCount))
            builder.append(", ")
        }
        // TODO not elegant, but is there a better solution?
        if (builder.isEmpty()) {
            val formatted = resources.getQuantityString(R.plurals.fui_library_files, 0, 0)
            builder.append(formatted)
        } else {
            // Remove last ", "
            builder.delete(builder.lastIndex - 1, builder.length)
        }
        return builder.toString()
    }
}
