package com.zentetor.uilib.component.fui.adapters

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.SearchFilter

interface FlirLibrarySearchFilterAdapter {
    /**
     * Filters are keyed by their SearchFilter subclass, so removal takes the class.
     */
    fun <T : SearchFilter> removeFilter(javaClass: Class<out T>)
    fun <T, R : SearchFilter> applyFilter(data: T, javaClass: Class<out R>)
    fun removeAllFilters()
    fun getFilteredFilesAndFolders(): MutableList<FlirFileFolderCard?>
}
