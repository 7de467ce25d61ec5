/*
 * Lists the three transports a device can be reached over: network, USB or Bluetooth.
 */
package com.zentetor.supportlib.service

enum class DeviceType {
    NETWORK_DEVICE,
    USB_DEVICE,
    BLUETOOTH_DEVICE,

}
