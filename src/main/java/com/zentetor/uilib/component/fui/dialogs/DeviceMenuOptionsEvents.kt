/*
 * Pairs a device menu action with the device card it applies to, so both travel as one event.
 */
package com.zentetor.uilib.component.fui.dialogs

import com.zentetor.uilib.component.fui.recycler.model.DeviceCard

data class DeviceMenuOptionsEvents(
    val event: DeviceMenuOptionsClickEvent,
    val elements: DeviceCard
)
