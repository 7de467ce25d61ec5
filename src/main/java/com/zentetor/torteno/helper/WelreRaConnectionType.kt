package com.zentetor.torteno.helper

/**
 * How a camera is attached: by cable or over Wi-Fi/BLE.
 */
enum class WelreRaConnectionType {
    WIRED,
    WIRELESS
}
