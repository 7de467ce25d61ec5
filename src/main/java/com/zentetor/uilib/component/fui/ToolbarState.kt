/*
 * Enumerates the screens a toolbar can show as its current state.
 */
package com.zentetor.uilib.component.fui

enum class ToolbarState {
    LIBRARY_STATE,
    DEVICE_STATE,
    SETTINGS_STATE,
    DETAILS_STATE,
    NOTES_STATE,
    MEASUREMENTS_STATE,
    LOCATION_STATE
}
