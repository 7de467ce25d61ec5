/*
 * Maps the SDK's SignalStrength onto the library's WirelessCameraSignalStrength through a static
 * helper on the companion object.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.live.SignalStrength

class WirelessCameraSignal {
    companion object {
        /**
         * Each of the five listed values maps to the constant of the same name; null, or any value
         * not listed, gives null.
         */
        fun getSignalWrapper(signalStrength: SignalStrength?): WirelessCameraSignalStrength? {
            return when (signalStrength) {
                SignalStrength.EXCELLENT -> WirelessCameraSignalStrength.EXCELLENT
                SignalStrength.FAIR -> WirelessCameraSignalStrength.FAIR
                SignalStrength.WEAK -> WirelessCameraSignalStrength.WEAK
                SignalStrength.BAD -> WirelessCameraSignalStrength.BAD
                SignalStrength.DISCOVERABLE -> WirelessCameraSignalStrength.DISCOVERABLE
                else -> null
            }
        }
    }
}
