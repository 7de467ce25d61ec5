/*
 * Callback that tells a main view whether selection mode is on.
 */
package com.zentetor.uilib.component.fui

interface MainViewCallback {
    fun toggleSelectState(isSelecting: Boolean)
}
