package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

enum class SortShowLocalFile {
    ON,
    OFF;

    companion object {
        /**
         * Based on ordinal returns enum type
         * @param ordinal
         */
        fun getEnum(ordinal: Int): SortShowLocalFile {
            return values().first { it.ordinal == ordinal }
        }
    }
}
