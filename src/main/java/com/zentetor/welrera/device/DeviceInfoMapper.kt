package com.zentetor.welrera.device

import com.zentetor.welrera.sdk.device.DeviceInfo

/**
 * The camera info the live view shows, from the SDK's device info: serial, part number and
 * firmware, in that order; a field the camera did not report is left out.
 */
object DeviceInfoMapper {

    fun map(deviceInfo: DeviceInfo?): Map<String, String>? {
        if (deviceInfo == null) return null
        val info = LinkedHashMap<String, String>()
        deviceInfo.SERIAL?.let { info["Serial"] = it }
        deviceInfo.PART_NUMBER?.let { info["Part number"] = it }
        deviceInfo.VERSION_OPERATION_ESW?.let { info["Firmware"] = it }
        return info
    }
}
