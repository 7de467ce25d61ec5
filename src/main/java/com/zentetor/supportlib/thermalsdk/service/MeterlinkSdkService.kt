/*
 * Declares the low-level meterlink scan and connection calls, whose results arrive through the
 * discovery and transfer listeners passed in rather than through return values.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener
import com.zentetor.thermalsdk.meterlink.OnMeterlinkTransferEventListener

interface MeterlinkSdkService {
    fun isScanning(): Boolean
    fun startScan(listener: OnMeterlinkDiscoveryEventListener)
    fun stopScan()
    fun connect(meterlink: AbstractMeterlinkDevice, listener: OnMeterlinkTransferEventListener)
    fun disconnect(meterlink: AbstractMeterlinkDevice)
}
