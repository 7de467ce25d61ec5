/*
 * Runs a firmware-version request against the connected device as queued background work, and lets
 * a local broadcast cancel it. Each run pulls its services from the application's injector,
 * registers an abort receiver with itself as listener, and keeps the request's subscription in a
 * shared CompositeDisposable. An abort tears down that subscription, the firmware notification,
 * the update service's subscriptions and the receiver. A failure during setup undoes only the
 * local part.
 */
package com.zentetor.firmware

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.zentetor.consumer.FirmwareCheckConsumer
import com.zentetor.torteno.di.DI
import com.zentetor.impl.FirmwareUpdateServiceImpl
import com.zentetor.impl.RateMeDisplayGate
import com.zentetor.service.DebugMenuService
import com.zentetor.service.DeviceService
import com.zentetor.service.FirmwareUpdateService
import com.zentetor.service.NotificationService
import io.reactivex.disposables.CompositeDisposable

/**
 * Job service that checks the firmware of the connected device.
 * The check can be aborted through [DeviceFirmwareCheckAbortReceiver].
 */
class DeviceFirmwareCheckIntentService : JobIntentService(),
    DeviceFirmwareCheckAbortReceiver.AbortListener {

    private lateinit var firmwareUpdateService: FirmwareUpdateService
    private lateinit var deviceService: DeviceService
    private lateinit var debugMenuService: DebugMenuService
    // Firmware version reported during the check
    private var firmwareVersionDetected: String? = null
    private val tag: String = DeviceFirmwareCheckIntentService::class.java.simpleName
    private val disposables = CompositeDisposable()
    /**
     * Null whenever no receiver is registered; the abort and failure paths both reset it so the
     * same receiver is not unregistered twice.
     */
    private var abortReceiver: DeviceFirmwareCheckAbortReceiver? = null

    override fun abortFirmwareDeviceCheck() {
        // The lock keeps two abort calls from interleaving their teardown of the shared fields.
        synchronized(this) {
            Log.i(tag, "Aborting Device Firmware Check. Disposing subscriptions.")
            // Clearing disposes the current subscriptions but lets this instance start new ones.
            disposables.clear()
            // This cast requires the injector to supply this concrete implementation; any other
            // type throws ClassCastException here.
            val updateService = firmwareUpdateService as FirmwareUpdateServiceImpl
            Log.i(updateService.tag, "Device is removed. Disposing subscriptions.")
            (application as DI).getService(NotificationService::class.java)
                .cancelNotification(RateMeDisplayGate.FIRMWARE_NOTIFICATION_ID)
            // This disposes the update service's container instead of clearing it, and RxJava
            // disposes anything added to a disposed container at once.
            updateService.disposables.dispose()
            Log.i(tag, "Removing abort check firmware receiver")
            DeviceFirmwareCheckAbortReceiver.unregister(abortReceiver, this@DeviceFirmwareCheckIntentService)
            abortReceiver = null
        }
    }

    override fun onHandleWork(intent: Intent) {
        Log.i(tag, "$tag starting $this")
        try {
            // Reset so a version seen in an earlier run on this instance is not carried over.
            this.firmwareVersionDetected = null
            val injector = application as DI
            this.deviceService = injector.getService(DeviceService::class.java)
            this.firmwareUpdateService = injector.getService(FirmwareUpdateService::class.java)
            this.debugMenuService = injector.getService(DebugMenuService::class.java)
            // register a receiver so we can intercept device disconnect (user or device)
            Log.i(tag, "Adding abort check firmware receiver")
            // Drops any receiver left over from an earlier run so this instance never has two
            // registered.
            abortReceiver?.let { DeviceFirmwareCheckAbortReceiver.unregister(it, this) }
            abortReceiver = DeviceFirmwareCheckAbortReceiver.register(this, this)
            this.disposables.add(
                deviceService.requestFirmwareVersion(1000 * 10L)
                    .subscribe(FirmwareCheckConsumer(this))
            )
            Log.i(tag, "$tag ending")
        } catch (e: Exception) {
            Log.e(tag, "$tag failed. $e", e)
            disposables.clear()
            Log.i(tag, "Removing abort check firmware receiver")
            abortReceiver?.let { DeviceFirmwareCheckAbortReceiver.unregister(it, this) }
            abortReceiver = null
        }
    }

    companion object {
        @JvmStatic
        fun enqueueWork(
            context: Context,
            work: Intent
        ) {
            // 1210 is the job ID, and JobIntentService expects every enqueue for one service class
            // to reuse the same ID.
            enqueueWork(context, DeviceFirmwareCheckIntentService::class.java, 1210, work)
        }
    }
}
