package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

enum class FilterSharedEvent {
    ALL,
    SHARED;

    companion object {
        /**
         * Based on ordinal returns enum type
         * @param ordinal
         */
        fun getEnum(ordinal: Int): FilterSharedEvent {
            return values().first { it.ordinal == ordinal }
        }
    }
}
