/*
 * Holds the toolbar title, empty by default, and an edit-button visibility flag that can be
 * changed.
 */
package com.zentetor.onelib.compose.ui.imagedetails.models

data class ToolbarModel(
    var editButtonVisible: Boolean = false,
    val title: String = ""
)
