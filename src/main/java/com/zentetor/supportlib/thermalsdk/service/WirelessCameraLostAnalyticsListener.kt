package com.zentetor.supportlib.thermalsdk.service

/**
 * Interface to implement if you wish to collect analytics data when the wireless camera signal is lost
 */
interface WirelessCameraLostAnalyticsListener {
    /**
     * @param batteryLevel - The percentage of battery remaining
     * @param serialNr - the serial number of the Flir Camera
     * @param isBatteryCharging - whether the battery is charging
     * @param cameraType - the camera type
     */
    fun onWirelessCameraLostAnalyticsEvent(batteryLevel: Int, serialNr: String, isBatteryCharging: Boolean, cameraType: String)
}
