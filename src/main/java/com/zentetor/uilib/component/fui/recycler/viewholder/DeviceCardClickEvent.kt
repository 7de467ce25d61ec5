/*
 * Identifies which action on a device card a click triggered.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

enum class DeviceCardClickEvent { DEVICE_CARD_MORE, DEVICE_CARD_IMPORT, DEVICE_CARD_STREAM, DEVICE_CARD_CONNECT, DEVICE_CARD_ADD_DEVICE }
