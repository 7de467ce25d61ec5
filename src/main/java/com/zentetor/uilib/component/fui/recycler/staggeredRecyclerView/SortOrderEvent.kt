package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

enum class SortOrderEvent {
    ASCENDING,
    DESCENDING;
    companion object {
        /**
         * Based on ordinal returns enum type
         * @param ordinal
         */
        fun getEnum(ordinal: Int): SortOrderEvent {
            return values().first { it.ordinal == ordinal }
        }
    }
}
