/*
 * Pairs the kind of device card click with the card it came from.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

import com.zentetor.uilib.component.fui.recycler.model.DeviceCard

data class DeviceCardEvents(val event: DeviceCardClickEvent, val element: DeviceCard)
