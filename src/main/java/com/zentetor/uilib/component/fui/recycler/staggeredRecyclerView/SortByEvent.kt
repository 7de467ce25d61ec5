package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

enum class SortByEvent {
    NAME,
    UPLOADED,
    MODIFIED_DATE,
    SIZE;
    companion object {
        /**
         * Based on ordinal returns enum type
         * @param ordinal
         */
        fun getEnum(ordinal: Int): SortByEvent {
            return values().first { it.ordinal == ordinal }
        }
    }
}
