package com.zentetor.supportlib.thermalsdk.enums

/**
 * This library's signal levels of a wireless camera, mapped from the SDK's by [WirelessCameraSignal].
 */
enum class WirelessCameraSignalStrength {
    EXCELLENT, FAIR, WEAK, BAD, DISCOVERABLE
}
