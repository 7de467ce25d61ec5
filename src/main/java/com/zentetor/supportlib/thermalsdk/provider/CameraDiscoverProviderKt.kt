/*
 * Decides which emulated devices discovery skips: every EMULATOR-interface identity except device
 * id "EMULATED F1 EDGE PRO". Also sets cameraLostLimitInSeconds to 50.
 */
@file:JvmName("CameraDiscoverProviderKt")

package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity

val Identity.shouldIgnoreEmulatedDevice
    get(): Boolean {
        if (this.communicationInterface == CommunicationInterface.EMULATOR && this.deviceId != "EMULATED F1 EDGE PRO") {
            return true
        }
        return false
    }

const val cameraLostLimitInSeconds = 50
