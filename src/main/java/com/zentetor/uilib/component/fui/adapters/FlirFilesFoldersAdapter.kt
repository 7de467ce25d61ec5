/*
 * Declares the data source a file browser reads: card lists for all files, files with folders, the
 * root, or one folder's contents, plus the currently open folder and a card's parent, both
 * nullable.
 */
package com.zentetor.uilib.component.fui.adapters

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard

interface FlirFilesFoldersAdapter {
    fun getAllFlirFiles(): MutableList<FlirFileFolderCard>
    fun getAllFlirFilesAndFolders(): MutableList<FlirFileFolderCard>
    fun getFlirContentFromFolder(targetFolder: FlirFileFolderCard): MutableList<FlirFileFolderCard>
    fun getFlirFoldersFromFolder(targetFolder: FlirFileFolderCard): MutableList<FlirFileFolderCard>
    fun getFlirFilesFromFolder(targetFolder: FlirFileFolderCard): MutableList<FlirFileFolderCard>
    fun getFlirRootFilesAndFolders(): MutableList<FlirFileFolderCard>
    fun getCurrentFlirOpenedFolder(): FlirFileFolderCard?
    fun getFlirParentFolder(flirFileFolderCard: FlirFileFolderCard): FlirFileFolderCard?
}
