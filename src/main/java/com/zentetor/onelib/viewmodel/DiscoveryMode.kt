package com.zentetor.onelib.viewmodel

/**
 * Which links the camera discovery is scanning, or that it has stopped.
 */
enum class DiscoveryMode {
    AUTO,
    USB_ONLY,
    USBANDWIRELESS,
    DISCOVERY_STOPPED
}
