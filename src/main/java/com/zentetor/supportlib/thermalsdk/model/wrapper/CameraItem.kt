/*
 * Read-only wireless camera properties implemented by CameraIdentity: battery level, charging
 * state, type, name and serial number.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

interface CameraItem {

    val welreRaWirelessBatteryLevel: Int

    val welreRaWirelessCameraBatteryCharging: Boolean

    val welreRaWirelessCameraType: String

    val welreRaWirelessName: String

    val welreRaWirelessSerialNumber: String
}
