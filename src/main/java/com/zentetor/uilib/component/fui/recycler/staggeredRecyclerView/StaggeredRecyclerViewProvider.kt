/*
 * Keeps a list of file and folder cards and builds from it the list that a staggered recycler view
 * shows. It also holds the view's layout and selection flags. Methods that change the list
 * (addItem, addItems, deleteItem, setItems, clearAll) build a new list and copy it into the shared
 * items list through replaceItems. getDisplayedItems rebuilds the visible list on every call: it
 * runs the stored filters, then the local-file and sharing rules, then sorting, then folder-first
 * grouping unless external sorting is on, and finally inserts headers. Selection lives in a map
 * keyed by card id, apart from each card's isSelected flag, and getSelectedItems writes the map
 * back onto the stored cards.
 */
package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileHeader
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderHeader
import com.zentetor.uilib.component.fui.recycler.model.FlirHeader
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderUpdateParameters
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter.FileTypes
import com.zentetor.uilib.component.fui.utils.SearchByParentFolder
import com.zentetor.uilib.component.fui.utils.SearchByTextFilter
import com.zentetor.uilib.component.fui.utils.SearchFilter
import com.zentetor.uilib.component.fui.utils.toArrayList

class StaggeredRecyclerViewProvider {
    var isInOfflineMode = false
    var isSelecting = false
    var isGrid = false

    /**
     * When true, getDisplayedItems skips folder-first grouping, but sortItems still applies
     * sortingRules; initRecyclerView sets it.
     */
    var isUsingExtSort = false
    /**
     * These defaults match the ones initRecyclerView restores.
     */
    var sortingRules = SortingRulesEvent(
        FilterSharedEvent.ALL,
        SortOrderEvent.ASCENDING,
        SortByEvent.NAME,
        SortShowLocalFile.OFF
    )

    /**
     * Keyed by the filter class's simple name, so each filter class holds at most one entry and a
     * new filter replaces the old one of the same class.
     */
    private val filters = mutableMapOf<String, SearchFilter>()
    val items = ArrayList<FlirFileFolderCard>()
    /**
     * Keyed by flirFileFolderId, where a missing key means not selected. replaceItems does not
     * touch it; only flushSelectionStates and selectAllItems(false) clear it.
     */
    private val selectionStates = mutableMapOf<String, Boolean>()

    /**
     * Builds a new list of the same order and size, copying each card through its getSelfDeepCopy.
     */
    private fun deepCopyItems(): ArrayList<FlirFileFolderCard> {
        return items.mapTo(ArrayList(items.size)) {
            when (it) {
                is FlirFileCard -> it.getSelfDeepCopy()
                is FlirFolderCard -> it.getSelfDeepCopy()
            }
        }
    }

    /**
     * Appends at the end without checking ids, so two cards with the same id can both be stored.
     */
    fun addItem(item: FlirFileFolderCard) {
        val _items = ArrayList<FlirFileFolderCard>()
        _items.addAll(items)
        _items.add(item)
        replaceItems(_items)
    }

    fun addItems(arrayOfItems: ArrayList<FlirFileFolderCard>) {
        val _items = ArrayList<FlirFileFolderCard>()
        _items.addAll(items)
        _items.addAll(arrayOfItems)
        replaceItems(_items)
    }

    /**
     * data must match the class: a String for text, a FileTypes for file type, or a nullable card
     * for parent folder; otherwise the cast throws ClassCastException. Any other class throws
     * before the map is changed.
     */
    fun <T, R : SearchFilter> applyFilter(data: T, javaClass: Class<out R>) {
        val key = javaClass.simpleName
        val searchByFilter = when (javaClass) {
            SearchByTextFilter::class.java -> {
                SearchByTextFilter(data as String)
            }

            SearchByFileTypeFilter::class.java -> {
                SearchByFileTypeFilter(data as FileTypes)
            }

            SearchByParentFolder::class.java -> {
                SearchByParentFolder(data as FlirFileFolderCard?)
            }

            else -> {
                throw (RuntimeException("Unknown filter"))
            }
        }

        filters[key] = searchByFilter
    }

    /**
     * ALL keeps every card and SHARED keeps only isShared cards; both results then go through
     * sortItems.
     */
    private fun filterBySharing(list: List<FlirFileFolderCard>): List<FlirFileFolderCard> {
        return when (sortingRules.filterShared) {
            FilterSharedEvent.ALL -> sortItems(list)
            FilterSharedEvent.SHARED -> {
                val sharedItems = list.filter { it.flirFile.isShared }
                sortItems(sharedItems)
            }

        }
    }

    /**
     * sortedBy and sortedByDescending are stable, so cards with equal keys keep their input order.
     * UPLOADED returns the list as given.
     */
    private fun sortItems(list: List<FlirFileFolderCard>): List<FlirFileFolderCard> {
        val ascendingSort = sortingRules.sortOrder == SortOrderEvent.ASCENDING

        return when (sortingRules.sortByValue) {
            SortByEvent.NAME -> {
                if (ascendingSort) list.sortedBy { it.flirFile.fileName }
                else list.sortedByDescending { it.flirFile.fileName }
            }

            SortByEvent.MODIFIED_DATE -> {
                // If entityDateCreatedAsMilliseconds is null, dateCreatedAsMilliseconds is used as
                // the key instead.
                if (ascendingSort) list.sortedBy { it.flirFile.entityDateCreatedAsMilliseconds ?: it.flirFile.dateCreatedAsMilliseconds }
                else list.sortedByDescending { it.flirFile.entityDateCreatedAsMilliseconds ?: it.flirFile.dateCreatedAsMilliseconds }
            }

            SortByEvent.UPLOADED -> {
                list
            }

            SortByEvent.SIZE -> {
                if (ascendingSort) list.sortedBy { it.size }
                else list.sortedByDescending { it.size }
            }

        }
    }

    fun clearAll() {
        replaceItems(ArrayList())
    }

    /**
     * Clears and refills items in place, so code holding the items reference sees the new
     * contents.
     */
    private fun replaceItems(list: ArrayList<FlirFileFolderCard>) {
        items.clear()
        items.addAll(list)
    }

    fun deleteItem(item: FlirFileFolderCard) {
        val _items = ArrayList<FlirFileFolderCard>()
        _items.addAll(items)
        // Removes every card that hasSameId matches, so all duplicates of that id go.
        _items.removeAll { card -> card.hasSameId(item) }
        replaceItems(_items)
    }

    fun flushSelectionStates() {
        selectionStates.clear()
    }

    fun getDisplayedItems(): ArrayList<FlirCard> {
        // Works on a snapshot, so filtering never changes the stored items.
        var list: List<FlirFileFolderCard> = items.toList()


        //Apply all filters
        filters.forEach {
            // The filters are applied in insertion order, and each one narrows the result of the
            // previous one, so a card must pass all of them.
            when (it.value) {
                is SearchByTextFilter -> {
                    val query = (it.value as SearchByTextFilter).text
                    // An empty query is skipped and keeps every card.
                    if (query.isNotEmpty()) {
                        list = filterByText(query, list)
                    }
                }

                is SearchByFileTypeFilter -> {
                    val fileType = (it.value as SearchByFileTypeFilter).fileType
                    list = filterByType(fileType, list)
                }

                is SearchByParentFolder -> {
                    val parentFolder = (it.value as SearchByParentFolder).parentFolder
                    // Uses ==, so a null parent folder keeps only cards whose parent is null.
                    list = list.filter { item -> parentFolder == item.parent }
                }
            }
        }


        //Apply sorting rules
        var orderedList: List<FlirCard> = when (sortingRules.sortShowLocalFiles) {
            SortShowLocalFile.OFF -> {
                filterBySharing(list)
            }

            SortShowLocalFile.ON -> {
                // The local-file filter runs before the sharing filter and sorting.
                list = list.filter { it.flirFile.isLocalStored }
                filterBySharing(list)
            }
        }


        // filterIsInstance keeps each group's sorted order and drops any card that is neither a
        // folder nor a file card.
        if (!isUsingExtSort) {
            // always show folders first
            val sortedList = mutableListOf<FlirCard>().apply {
                addAll(orderedList.filterIsInstance<FlirFolderCard>())
                addAll(orderedList.filterIsInstance<FlirFileCard>())
            }
            orderedList = sortedList
        }

        // Each header goes before the first card of its kind. Example: [D1, D2, F1] becomes
        // [FolderHeader, D1, D2, F1]; the file index is then 3, which gives [FolderHeader, D1, D2,
        // FileHeader, F1]. An empty result gets no headers.
        val withHeaders: List<FlirCard> = if (orderedList.isNotEmpty()) {
            val cards = ArrayList<FlirCard>()
            cards.addAll(orderedList)

            //add header for folders
            cards.indexOfFirst { it is FlirFolderCard }
                .takeIf { it != -1 }
                ?.also { index ->
                    cards.add(index, FlirFolderHeader())
                }

            //add header for files
            cards.indexOfFirst { it is FlirFileCard }
                .takeIf { it != -1 }
                ?.also { index ->
                    cards.add(index, FlirFileHeader())
                }

            cards
        } else {
            emptyList()
        }

        return withHeaders.toArrayList()
    }

    private fun filterByText(query: String, items: List<FlirFileFolderCard>): List<FlirFileFolderCard> =
        items.filter { it.flirFile.fileName.contains(query, ignoreCase = true) }

    private fun filterByType(fileType: FileTypes, items: List<FlirFileFolderCard>): List<FlirFileFolderCard> =
        items.filter {
            when (fileType) {
                FileTypes.IMAGE -> it is FlirFileCard && it.isImage()
                FileTypes.VIDEO -> it is FlirFileCard && it.isVideo()
                FileTypes.FOLDER -> it is FlirFolderCard
                FileTypes.OTHER_FILES -> it is FlirFileCard && it.isOtherThanImageOrVideo()
            }
        }

    /**
     * Rebuilds the displayed list, so the positions match what getDisplayedItems returns at the
     * moment of the call.
     */
    fun getHeaderItemsPosition(): ArrayList<Int> {
        val positions = ArrayList<Int>()
        getDisplayedItems().forEachIndexed { index, item ->
            if (item is FlirHeader) {
                positions.add(index)
            }
        }
        return positions
    }

    /**
     * Counts every stored card, ignoring filters and headers.
     */
    fun getItemsCount(): Int {
        return items.size
    }

    fun getSelectedItems(): ArrayList<FlirFileFolderCard> {
        // Sets each stored card's isSelected from the map, so cards whose id is not in the map
        // become unselected.
        items.forEach {
            val key = it.flirFile.flirFileFolderId
            it.isSelected = selectionStates[key] ?: false
        }
        return items.filter { it.isSelected }.toArrayList()
    }

    fun getUpdateParameters(): FileFolderUpdateParameters {
        return FileFolderUpdateParameters(
            isGrid,
            isSelecting,
            sortingRules.sortShowLocalFiles == SortShowLocalFile.ON
        )
    }

    /**
     * Resets the flags and sorting rules only; items, filters and selectionStates are kept.
     */
    fun initRecyclerView(usesExternalSorting: Boolean = false) {
        isUsingExtSort = usesExternalSorting
        isGrid = false
        isSelecting = false
        isInOfflineMode = false
        sortingRules = SortingRulesEvent(
            FilterSharedEvent.ALL,
            SortOrderEvent.ASCENDING,
            SortByEvent.NAME,
            SortShowLocalFile.OFF
        )
    }

    fun removeAllFilters() {
        filters.clear()
    }

    fun <T : SearchFilter> removeFilter(javaClass: Class<out T>) {
        filters.remove(javaClass.simpleName)
    }

    fun selectAllItems(selectAllItems: Boolean) {
        // On select-all the map is not cleared, so entries for ids that are no longer stored
        // remain.
        if (!selectAllItems) {
            selectionStates.clear()
        }
        // Sets the flags on copies and swaps them in, instead of changing the cards currently in
        // items.
        val copy = deepCopyItems()
        copy.forEach { item ->
            if (selectAllItems) {
                selectionStates[item.flirFile.flirFileFolderId] = true
            }
            item.isSelected = selectAllItems
        }
        replaceItems(copy)
    }

    fun setItems(items: ArrayList<FlirFileFolderCard>) {
        replaceItems(items)
    }

    // We show offline content if we're in offline mode and there are no available files.
    fun showOfflineContent(): Boolean {
        return isInOfflineMode && items.isEmpty()
    }

    /**
     * If no card matches, the copies still replace items and selectionStates is left unchanged.
     */
    fun toggleItemSelection(element: FlirFileFolderCard) {
        val copy = deepCopyItems()
        copy.firstOrNull { it.hasSameId(element) }
            ?.also { card: FlirFileFolderCard ->
                card.isSelected = !card.isSelected
                // The map takes the new flag, so getSelectedItems keeps this choice later.
                selectionStates[card.flirFile.flirFileFolderId] = card.isSelected
            }
        replaceItems(copy)
    }

    /**
     * isSelecting becomes true when at least one stored card is selected. Calling it also syncs
     * every card's isSelected from the map.
     */
    fun update() {
        isSelecting = getSelectedItems().isNotEmpty()
    }

}
