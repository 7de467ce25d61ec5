/*
 * Maps a camera serial number to a camera model by matching the serial's first characters against
 * each entry's prefix. All six entries report "Android" as their platform.
 */
package com.zentetor.torteno.service

enum class CameraIdentifier(val serialPrefix: String, val platform: String) {
    GEN2_USB_MICRO("F03", "Android"),
    CONSUMER_GEN3_USB_C("F05","Android"),
    PRO_GEN3_USB_C("F07", "Android"),
    PRO_GEN3_USB_MICRO("F11", "Android"),
    PRO_LT_GEN3_USB_C("F13", "Android"),
    PRO_LT_GEN3_USB_MICRO("F15", "Android");

    companion object {
        fun cameraSerialToCameraIdentifier(serial: String?): CameraIdentifier? {
            serial?.let { sn ->
                for (value in values()) {
                    // The match ignores case and the first matching entry wins, so "f05123" gives
                    // CONSUMER_GEN3_USB_C. A null serial, or one with no matching prefix, returns
                    // null.
                    if(sn.startsWith(value.serialPrefix, true))
                        return value
                }
            }

            return null
        }
    }

}
