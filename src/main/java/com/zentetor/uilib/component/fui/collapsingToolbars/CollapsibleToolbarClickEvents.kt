/*
 * Click events a collapsible toolbar can raise: opening its search, options or sort views, list
 * filters, a layout toggle and back.
 */
package com.zentetor.uilib.component.fui.collapsingToolbars

enum class CollapsibleToolbarClickEvents {
    SHOW_SEARCH_VIEW,
    SHOW_MORE_OPTIONS_VIEW,
    SHOW_SORT_OPTIONS_VIEW,
    //events for options view
    LIST_ALL_MY_FILES,
    LIST_ONLY_SHARED_FILES,
    TURN_OFF_THE_LIST_ONLY_OFFLINE_FILES,
    TOGGLE_LIST_GRID_VIEW_MODES,
    GO_BACK
}
