/*
 * Groups the four sort and filter choices that the staggered view stores and returns through the
 * provider.
 */
package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

data class SortingRulesEvent(val filterShared: FilterSharedEvent,
                             val sortOrder: SortOrderEvent,
                             val sortByValue: SortByEvent,
                             val sortShowLocalFiles: SortShowLocalFile)
