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

    /**
     * The search dialog's file type buttons: each is on while its type filter is applied.
     */
    val isFolderFilterEnabled: Boolean
    val isImageFilterEnabled: Boolean
    val isVideoFilterEnabled: Boolean
    val isFileFilterEnabled: Boolean
    fun atLeastOneFilterIsEnabled(): Boolean

    /**
     * Called with the search field's text on every change; null or empty text drops the text filter.
     */
    fun onSearchTextChanged(text: String?)
}
