/*
 * Describes a pending operation on file and folder cards as one of four sealed cases. Each case
 * pairs a list of selected cards with a destination folder card, so a when over
 * FilesFoldersOperation can be exhaustive.
 */
package com.zentetor.uilib.component.fui.utils

import androidx.compose.runtime.internal.StabilityInferred

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard

import java.util.ArrayList

sealed class FilesFoldersOperation {
    @StabilityInferred(parameters = 0)
    data class MoveFilesFolders(
        val elementsToMove: ArrayList<FlirFileFolderCard>,
        val destinationFolder: FlirFolderCard,
    ) : FilesFoldersOperation()

    @StabilityInferred(parameters = 0)
    data class CopyFilesFolders(
        val elementsToCopy: ArrayList<FlirFileFolderCard>,
        val destinationFolder: FlirFolderCard,
    ) : FilesFoldersOperation()

    @StabilityInferred(parameters = 0)
    data class UploadFilesFolders(
        val elementsToUpload: ArrayList<FlirFileFolderCard>,
        val destinationFolder: FlirFolderCard,
    ) : FilesFoldersOperation()

    /**
     * This uses the same elementsToUpload field name as UploadFilesFolders but is a separate case,
     * so handlers must match it on its own.
     */
    @StabilityInferred(parameters = 0)
    data class ImportFilesFolders(
        val elementsToUpload: ArrayList<FlirFileFolderCard>,
        val destinationFolder: FlirFolderCard,
    ) : FilesFoldersOperation()
}
