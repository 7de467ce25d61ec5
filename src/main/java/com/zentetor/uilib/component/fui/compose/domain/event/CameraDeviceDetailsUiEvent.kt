/*
 * Closed set of three parameterless UiEvent singletons, so a when over this sealed type needs no
 * else branch.
 */
package com.zentetor.uilib.component.fui.compose.domain.event

import com.zentetor.uilib.component.fui.compose.domain.UiEvent

sealed class CameraDeviceDetailsUiEvent : UiEvent() {
    data object OnStream : CameraDeviceDetailsUiEvent()
    data object OnRemoteControl : CameraDeviceDetailsUiEvent()
    data object OnImport : CameraDeviceDetailsUiEvent()
}
