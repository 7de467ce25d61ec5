/*
 * Actions a device menu can report; FlirUiDeviceMenuOptionsDialog emits each of these five.
 */
package com.zentetor.uilib.component.fui.dialogs

enum class DeviceMenuOptionsClickEvent {
    IMPORT,
    STREAM,
    CONNECT,
    DISCONNECT,
    DELETE
}
