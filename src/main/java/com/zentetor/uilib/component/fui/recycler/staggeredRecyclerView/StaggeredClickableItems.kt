/*
 * Maps an integer type code to which staggered-list items are clickable; a null or unknown code
 * falls back to ALL.
 */
package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

enum class StaggeredClickableItems(val type: Int) {
    NONE(0),
    ALL(1),
    ONLY_FOLDERS(2),
    ONLY_FILES(3);

    companion object {
        fun typeToEnum(type: Int?): StaggeredClickableItems {
            return StaggeredClickableItems.values().firstOrNull {
                it.type == type
            } ?: ALL
        }
    }
}
