package com.zentetor.uilib.fui.demo.helpers

import com.zentetor.uilib.component.fui.adapters.FlirFilesFoldersAdapter
import com.zentetor.uilib.component.fui.adapters.FlirLibrarySearchFilterAdapter
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter
import com.zentetor.uilib.component.fui.utils.SearchByParentFolder
import com.zentetor.uilib.component.fui.utils.SearchByTextFilter
import com.zentetor.uilib.component.fui.utils.SearchFilter
import com.zentetor.uilib.component.fui.utils.toRootLocaleLowerCase

class FlirLibrarySearchFilterHelper(private val flirFilesFoldersAdapter: FlirFilesFoldersAdapter) : FlirLibrarySearchFilterAdapter {
    /**
     * One filter per type, keyed by class simple name; re-applying a type replaces its value but
     * keeps its original position in iteration order.
     */
    private val filters = linkedMapOf<String, SearchFilter>()

    override fun <T, R : SearchFilter> applyFilter(data: T, javaClass: Class<out R>) {
        val key = javaClass.simpleName
        val searchFilter: SearchFilter = when (javaClass) {
            // The cast must match the filter class: a mismatched data type throws
            // ClassCastException here.
            SearchByTextFilter::class.java -> SearchByTextFilter(data as String)
            SearchByFileTypeFilter::class.java -> SearchByFileTypeFilter(data as SearchByFileTypeFilter.FileTypes)
            SearchByParentFolder::class.java -> SearchByParentFolder(data as FlirFileFolderCard)
            else -> throw RuntimeException("Unknown filter")
        }
        filters[key] = searchFilter
    }

    override fun <T : SearchFilter> removeFilter(javaClass: Class<out T>) {
        val key = javaClass.simpleName
        filters.remove(key)
    }

    override fun getFilteredFilesAndFolders(): MutableList<FlirFileFolderCard?> {
        var allFlirFilesAndFolders: List<FlirFileFolderCard> = flirFilesFoldersAdapter.getAllFlirFilesAndFolders()
        // Keeps only the items whose name contains every non-blank searched word
        val filterBySearchedWords = { searchedText: String, flirFilesAndFoldersList: List<FlirFileFolderCard> ->
            val searchedWords = searchedText.split(" ").map { it.trim() }.filter { it.isNotEmpty() }
            flirFilesAndFoldersList.filter { flirFileFolderCard ->
                val flirFileOrFolderName = flirFileFolderCard.flirFile.fileName.toRootLocaleLowerCase()
                // A blank search such as "  " yields no words, and all() on an empty list is true,
                // so every item passes.
                searchedWords.all { it.toRootLocaleLowerCase() in flirFileOrFolderName }
            }
        }
        val filterByText = { searchedText: String, filesAndFoldersList: List<FlirFileFolderCard> ->
            if (searchedText.isEmpty())
                filesAndFoldersList
            else
                filterBySearchedWords(searchedText, filesAndFoldersList)
        }
        val filterByFileTypes = { filterType: SearchByFileTypeFilter.FileTypes, flirFilesAndFoldersCards: List<FlirFileFolderCard> ->
            flirFilesAndFoldersCards.filter {
                // Exhaustive over FileTypes, so a new enum value will not compile until it is
                // handled here.
                when (filterType) {
                    SearchByFileTypeFilter.FileTypes.FOLDER -> it is FlirFolderCard
                    SearchByFileTypeFilter.FileTypes.IMAGE -> it is FlirFileCard && it.flirFileEntity.isImage
                    SearchByFileTypeFilter.FileTypes.VIDEO -> it is FlirFileCard && it.flirFileEntity.isVideo
                    SearchByFileTypeFilter.FileTypes.OTHER_FILES -> it is FlirFileCard && it.flirFileEntity.isOtherType
                }
            }
        }
        val filterByParentFolder = { folderCard: FlirFileFolderCard?, flirFilesAndFoldersCards: List<FlirFileFolderCard> ->
            flirFilesAndFoldersCards.filter {
                // Compared by equality, so a null folder keeps only items whose parent is null.
                it.parent == folderCard
            }
        }
        // Each filter narrows the previous result, so the applied filters combine as AND; with no
        // filters the adapter's full list is returned unchanged.
        for (filter in filters.values) {
            allFlirFilesAndFolders = when (filter) {
                is SearchByTextFilter -> filterByText(filter.text, allFlirFilesAndFolders)
                is SearchByFileTypeFilter -> filterByFileTypes(filter.fileType, allFlirFilesAndFolders)
                is SearchByParentFolder -> filterByParentFolder(filter.parentFolder, allFlirFilesAndFolders)
            }
        }
        return allFlirFilesAndFolders.toMutableList()
    }

    override fun removeAllFilters() {
        filters.clear()
    }
}
