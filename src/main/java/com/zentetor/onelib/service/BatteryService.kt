/*
 * Declares battery reporting for a camera: callers pass connect and disconnect events, read the
 * percentage and register a stats listener.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.provider.BatteryProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera

interface BatteryService {
    val batteryPercentage: Int
    fun setBatteryStatsChangeListener(batteryStatsListener: BatteryProvider.BatteryStatsListener)

    fun onDeviceConnected(flirCamera: FlirCamera?)
    fun onDeviceDisconnected()
}
