/*
 * Wraps a DiscoveredCamera and derives display and connection values from its identity and
 * wireless details. These include the serial number and stream IP parsed from the device ID, the
 * Wi-Fi mode, and the battery, type, name and serial values required by CameraItem. The
 * wireless-only values fall back to -1, false or empty text unless isWelreRaWirelessCamera holds,
 * and it always holds for the emulator. Callers also keep state here: an image ID, a
 * remote-control config whose presence drives hasRemoteControlSupport, and a streaming flag that
 * can be set but never cleared.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.torteno.service.DeviceRemoteControlConfig
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.WirelessCameraDetails
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera

/**
 * Identity for Flir One
 */
class CameraIdentity(
    discoveredCamera: DiscoveredCamera
) : CameraItem {

    companion object {
        /**
         * Builds an identity on the emulator interface with the generic camera type and a fixed
         * device ID; isEmulator returns true for it.
         */
        fun getEmulatorIdentity(): Identity =
            Identity(CommunicationInterface.EMULATOR, CameraType.GENERIC, "2222", null)
    }

    /**
     * Only the constructor assigns this value. The getters that use !! on its identity throw
     * NullPointerException when the identity is null.
     */
    private var discoveredCamera: DiscoveredCamera? = discoveredCamera

    var imageId: String = ""
    var remoteControlConfig: DeviceRemoteControlConfig? = null
        private set
    private var startConnectionForStreaming = false

    val cameraDetails: WirelessCameraDetails?
        get() = discoveredCamera?.cameraDetails

    val cameraType: String
        get() = discoveredCamera?.identity?.cameraType?.name ?: "Null camera type"

    /**
     * Throws when the identity or its interface is null. deviceId, serialNumber, streamIp,
     * identity and isEmulator all need the same non-null identity.
     */
    val communicationInterface: CommunicationInterface
        get() = discoveredCamera?.identity?.communicationInterface!!

    /**
     * Camera device ID, for example: "Sword 2.14 S/N 90030@172.16.30.146"
     */
    val deviceId: String
        get() = discoveredCamera?.identity!!.deviceId

    /**
     * Wi-Fi mode from the wireless camera details.
     *
     * Default: WifiModes.Wifi2GHZ
     */
    val edgeWifiMode: WifiModes
        get() = discoveredCamera?.cameraDetails?.wifiMode?.toInt()
            ?.let { WifiModes.typeToEnum(it) }
            ?: WifiModes.Wifi2GHZ

    /**
     * -1 stands for an unknown level. It is returned for non-wireless cameras and when the
     * emulator or the camera has no details.
     */
    override val welreRaWirelessBatteryLevel: Int
        get() =
            if (isWelreRaWirelessCamera()) {
                cameraDetails?.batteryLevel ?: -1
            } else
                -1

    override val welreRaWirelessCameraBatteryCharging: Boolean
        get() =
            if (isWelreRaWirelessCamera()) {
                cameraDetails?.batteryCharging ?: false
            } else
                false

    override val welreRaWirelessCameraType: String
        get() = if (isWelreRaWirelessCamera()) {
            cameraDetails?.cameraType?.name ?: "Has no camera type"
        } else {
            ""
        }

    override val welreRaWirelessName: String
        get() {
            // matches() needs the whole SSID to fit, so only "WELRERA_" plus exactly six
            // characters is replaced. This runs even for non-wireless cameras.
            val regexWelreRa = "FLIRONE_.{6}$".toRegex()
            val name = if (cameraDetails?.ssid?.matches(regexWelreRa) == true) {
                DEFAULT_EDGE_CAMERA_SSID
            } else {
                // Any other SSID passes through unchanged. A null SSID or null details become "Has
                // no SSID".
                cameraDetails?.ssid
            }
            return name ?: "Has no SSID"
        }

    override val welreRaWirelessSerialNumber: String
        get() =
            if (isWelreRaWirelessCamera()) {
                cameraDetails?.serialNumber ?: "Has no S/N"
            } else {
                ""
            }

    val identity: Identity
        get() = discoveredCamera?.identity!!

    /**
     * Serial number parsed from the device ID, for example: "90030"
     */
    val serialNumber: String
        get() {
            val serialNumberRegex = Regex(""".*\s(\S+)@""")
            val serialNumber = serialNumberRegex.find(deviceId)?.groups?.get(1)?.value

            return serialNumber ?: "n/a"
        }

    /**
     * IP address part of the device ID. For example: 172.16.30.146
     */
    val streamIp: String
        get() = deviceId.substring(deviceId.indexOf('@') + 1)

    /**
     * typeToEnum returns null for any value other than 0 or 1, and edgeWifiMode then falls back to
     * Wifi2GHZ. For example, a wifiMode of 2 reads as Wifi2GHZ.
     */
    enum class WifiModes(val value: Int) {
        Wifi2GHZ(0), Wifi5GHz(1);

        companion object {
            fun typeToEnum(num: Int): WifiModes? = entries.firstOrNull { it.value == num }
        }
    }

    /**
     * Becomes true once setRemoteControlConfig runs. The setter is private and assigns only a
     * non-null config, so the value can never return to false.
     */
    fun hasRemoteControlSupport(): Boolean = remoteControlConfig != null

    fun setRemoteControlConfig(deviceRemoteControlConfig: DeviceRemoteControlConfig) {
        remoteControlConfig = deviceRemoteControlConfig
    }

    /**
     * Reads identity with !!, so it throws when there is no identity, whereas isWelreRaUsbCamera
     * returns false in that case.
     */
    fun isEmulator(): Boolean = identity.communicationInterface == CommunicationInterface.EMULATOR

    fun isWelreRaUsbCamera(): Boolean =
        (discoveredCamera?.identity?.communicationInterface == CommunicationInterface.USB) && (discoveredCamera?.identity?.cameraType == CameraType.FLIR_ONE)

    /**
     * The emulator counts as wireless without checks on type or details, so the CameraItem getters
     * must cope with null cameraDetails. Any other camera needs the wireless interface, an Edge or
     * Edge Pro type and non-null details.
     */
    fun isWelreRaWirelessCamera(): Boolean =
        if (isEmulator()) {
            true
        } else {
            val supportedDevice =
                discoveredCamera?.identity?.cameraType == CameraType.FLIR_EDGE ||
                    discoveredCamera?.identity?.cameraType == CameraType.FLIR_EDGE_PRO

            discoveredCamera?.identity?.communicationInterface == CommunicationInterface.FLIR_ONE_WIRELESS &&
                supportedDevice &&
                cameraDetails != null
        }

    fun isStartWelreRaWirelessStreamingFlagSet(): Boolean = startConnectionForStreaming

    fun setStartWelreRaWirelessStreamingFlag() {
        startConnectionForStreaming = true
    }

    /**
     * Gives "null" when there is no identity, because Kotlin's toString on a null receiver returns
     * "null".
     */
    override fun toString(): String = discoveredCamera?.identity.toString()
}
