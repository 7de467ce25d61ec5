package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.SearchFilter

/**
 * In FlirUIStaggeredRecyclerView, initRecyclerView must be called before any method that touches
 * the adapter or divider.
 */
interface StaggeredRecyclerViewInterface {

    fun addItem(item: FlirFileFolderCard)

    fun addItems(arrayOfItems: ArrayList<FlirFileFolderCard>)

    /**
     * The filter is keyed by its class: removeFilter with the same class undoes it, and
     * removeAllFilters clears every filter.
     */
    fun <T, R : SearchFilter> applyFilter(data: T, javaClass: Class<out R>)

    fun changeToGridViewMode(isGrid: Boolean)

    fun clearAll()

    fun deleteItem(item: FlirFileFolderCard)

    fun getDisplayedItems(): ArrayList<FlirCard>

    /**
     * Empties the adapter and resets selection states but keeps the stored items.
     */
    fun flushAdapter()

    fun getHeaderItemsPosition(): ArrayList<Int>

    fun getItems(): ArrayList<FlirFileFolderCard>

    fun getItemsCount(): Int

    fun getSelectedItems(): ArrayList<FlirFileFolderCard>

    fun getSortingRules(): SortingRulesEvent

    /**
     * @param viewHolderDataSetter          needs to be a layout adapted for Staggered recycler view
     * @param usesExternalSorting           should be kept false if we do not want to keep external
     *                                      sorting rules once the list is set using [setItems]
     * through this method, if its value is false, a default sorting rule is applied, if set to true
     * sorting will need to be done manually before calling [setItems]
     */
    fun initRecyclerView(viewHolderDataSetter: ViewHolderInterface<FlirCard>,
                         usesExternalSorting: Boolean = false)

    fun isInGridViewMode(): Boolean

    fun isInSelectMode(): Boolean

    /**
     * external sorting means this code that not sorting of elements from [items] will be done
     * ASSUMES items are sorted before calling [setItems]
     */
    fun isUsingExtSorting(): Boolean

    fun removeAllFilters()

    fun <T : SearchFilter> removeFilter(javaClass: Class<out T>)

    fun selectAllItems(selectAllItems: Boolean)

    fun setItemClickListener(listener: FlirUiButtonActionListener)

    fun setItems(items: ArrayList<FlirFileFolderCard>)

    /**
     * Under external sorting, implementations may skip refreshing, so re-sorted items should be
     * passed to setItems.
     */
    fun setSortingRules(sortingRules: SortingRulesEvent)

    fun updateAdapter()
}
