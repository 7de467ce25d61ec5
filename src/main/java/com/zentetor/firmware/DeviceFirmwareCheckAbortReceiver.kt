package com.zentetor.firmware

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DeviceFirmwareCheckAbortReceiver
/**
 * @param listener The listener for aborting the process when requested
 */
constructor(
    /**
     * The listener for aborting the process when requested
     */
    var listener: AbortListener
) :
    BroadcastReceiver() {

    // Every matching broadcast aborts; the intent's contents are ignored.
    override fun onReceive(context: Context?, intent: Intent?) {
        listener.abortFirmwareDeviceCheck()
    }

    interface AbortListener {
        /**
         * Abort check firmware process
         */
        fun abortFirmwareDeviceCheck()
    }

    companion object {

        /**
         * Register this receiver
         *
         * @param listener The listener to abort the process when requested
         * *
         * @param context the context to register for the receiver
         * *
         * @return The registered receiver
         */
        fun register(
            listener: AbortListener,
            context: Context
        )
                : DeviceFirmwareCheckAbortReceiver {
            // Sent intents must use exactly this action. Registration goes through
            // LocalBroadcastManager, so only broadcasts from this process arrive.
            val filter = IntentFilter("ABORT_FIRMWARE_UPDATE_CHECK_ACTION")
            filter.addCategory(Intent.CATEGORY_DEFAULT)
            val receiver =
                DeviceFirmwareCheckAbortReceiver(listener)
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
            // Callers must keep this instance to unregister it later.
            return receiver
        }

        fun unregister(
            receiver: DeviceFirmwareCheckAbortReceiver?,
            context: Context
        ) {
            // Null is accepted so callers can pass a receiver that was never registered.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
            }
        }
    }
}
