package com.zentetor.provider

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zentetor.service.AnalyticsService
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementListView
import common.debug.DebugLogger

/**
 * The live view's analytics events, sent through Firebase Analytics.
 */
class AnalyticsServiceImpl(val context: Context) : AnalyticsService {

    /** When the current viewing session started (ms), or null outside one. */
    var sessionStart: Long? = null

    override fun logMeasurement(item: WelreRaMeasurementItem, listView: WelreRaMeasurementListView?) {
        val bundle = Bundle()
        addCameraParameters(bundle)
        bundle.putString("MeasurementType", item.measurementItemType.name)
        FirebaseAnalytics.getInstance(context).logEvent("MeasurementChanged", bundle)
    }

    companion object {
        /** The parameters every event carries: the screen's name. */
        @JvmStatic
        fun addDefaultParameters(bundle: Bundle) {
            bundle.putString("ScreenName", "LiveView")
        }

        /** The default parameters and the connected camera's serial number and firmware. */
        @JvmStatic
        fun addCameraParameters(bundle: Bundle) {
            addDefaultParameters(bundle)
            DebugLogger.connectedDevice?.deviceInfo?.let {
                bundle.putString("CameraSerial", it.SERIAL)
                bundle.putString("CameraFirmware", it.VERSION_OPERATION_ESW)
            }
        }
    }
}
