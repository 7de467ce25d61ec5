/*
 * Closed set of UiEvent values for a control pad: each key (store, archive, autofocus, back,
 * arrows, enter, program) has a plain press object and a separate LongPress object, so handlers
 * tell press length apart by type alone. Because the class is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package com.zentetor.uilib.component.fui.compose.domain.event

import com.zentetor.uilib.component.fui.compose.domain.UiEvent

sealed class CameraRemoteHardwareControlUiEvent : UiEvent() {
    data object OnStore : CameraRemoteHardwareControlUiEvent()
    data object OnStoreLongPress : CameraRemoteHardwareControlUiEvent()
    data object OnArchive : CameraRemoteHardwareControlUiEvent()
    data object OnArchiveLongPress : CameraRemoteHardwareControlUiEvent()
    data object OnAutoFocus : CameraRemoteHardwareControlUiEvent()
    data object OnAutoFocusLongPress : CameraRemoteHardwareControlUiEvent()

    data object OnBack :
        CameraRemoteHardwareControlUiEvent()
    data object OnBackLongPress : CameraRemoteHardwareControlUiEvent()
    data object OnDown : CameraRemoteHardwareControlUiEvent()
    data object OnDownLongPress : CameraRemoteHardwareControlUiEvent()
    data object OnEnter : CameraRemoteHardwareControlUiEvent()
    data object OnEnterLongPress : CameraRemoteHardwareControlUiEvent()
    data object OnLeft : CameraRemoteHardwareControlUiEvent()
    data object OnLeftLongPress : CameraRemoteHardwareControlUiEvent()

    data object OnProgram : CameraRemoteHardwareControlUiEvent()
    data object OnProgramLongPress : CameraRemoteHardwareControlUiEvent()

    data object OnRight : CameraRemoteHardwareControlUiEvent()
    data object OnRightLongPress : CameraRemoteHardwareControlUiEvent()
    data object OnUp : CameraRemoteHardwareControlUiEvent()
    data object OnUpLongPress : CameraRemoteHardwareControlUiEvent()

    /**
     * Only event carrying data: relativeX and relativeY are plain Ints whose origin and scale are
     * set by whoever builds the event, and data class equality makes two touches at the same point
     * equal.
     */
    data class OnTouch(val relativeX: Int, val relativeY: Int) : CameraRemoteHardwareControlUiEvent()
}
