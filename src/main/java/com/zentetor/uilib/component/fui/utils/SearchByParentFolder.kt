package com.zentetor.uilib.component.fui.utils

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard

/**
 * [SearchFilter] which represents filter that searches for file/folder cards based on the folder they belong to.
 *
 * @param parentFolder Object representing folder being searched.
 */
data class SearchByParentFolder(
        val parentFolder: FlirFileFolderCard? = null
) : SearchFilter()
