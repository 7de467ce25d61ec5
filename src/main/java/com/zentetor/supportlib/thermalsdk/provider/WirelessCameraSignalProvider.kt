/*
 * Reports the Bluetooth LE signal strength of a wireless camera by wrapping the thermal SDK's
 * BleSignalScanner. Each SignalStrength it delivers is translated into a WirelessCameraSignal for
 * the caller's listener, while discovery errors are only logged and never forwarded.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.app.Application

import com.zentetor.torteno.helper.printToLog
import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignal
import com.zentetor.supportlib.thermalsdk.service.OnSignalReceivedListener
import com.zentetor.supportlib.thermalsdk.service.WirelessCameraSignalService
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.androidsdk.live.discovery.ble.BleSignalScanner
import com.zentetor.thermalsdk.live.SignalStrength

class WirelessCameraSignalProvider(val app: Application) : WirelessCameraSignalService {

    /**
     * Created on the first start call and kept afterwards, so later calls reuse the scanner bound
     * to the first serial number.
     */
    private var bleSignalScanner: BleSignalScanner? = null

    override fun startCheckingSignalStrength(
        serialNumber: String,
        onSignalReceivedListener: OnSignalReceivedListener
    ) {
        if (bleSignalScanner == null) {
            bleSignalScanner = BleSignalScanner(app, serialNumber)
        }
        bleSignalScanner?.startListening(object : BleSignalScanner.BleSignalListener {
            override fun onSignalReceived(signalStrength: SignalStrength) {
                onSignalReceivedListener.onSignalReceived(WirelessCameraSignal.getSignalWrapper(signalStrength))
            }

            override fun onDiscoveryError(error: ErrorCode?) {
                this.printToLog(error?.message)
            }
        })
    }

    /**
     * Does nothing if startCheckingSignalStrength was never called. The scanner is kept, so
     * listening can be started again.
     */
    override fun stopListening() {
        bleSignalScanner?.stopListening()
    }
}
