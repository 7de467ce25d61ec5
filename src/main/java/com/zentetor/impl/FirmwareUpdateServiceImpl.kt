package com.zentetor.impl

import android.content.Context
import android.util.Log
import com.zentetor.service.DeviceService
import com.zentetor.service.FirebaseFirmwareService
import com.zentetor.service.FirmwareUpdateService
import com.zentetor.service.ResourceService
import com.zentetor.service.SchedulerService
import com.zentetor.service.UIService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider

/**
 * Reads the published firmware list and tells the user when it holds a version above the
 * camera's.
 */
class FirmwareUpdateServiceImpl(
    val uiService: Provider<UIService>,
    private val firebaseFirmwareService: FirebaseFirmwareService,
    private val deviceService: DeviceService,
    private val context: Context,
    private val schedulerService: SchedulerService,
    private val resourceService: ResourceService
) : FirmwareUpdateService {

    val tag: String = FirmwareUpdateServiceImpl::class.java.simpleName
    var disposables = CompositeDisposable()
        private set

    override fun checkForUpdate(firmwareVersion: String) {
        // The check service's abort disposes these when a camera is disconnected; a camera
        // connected afterwards gets a fresh set, or its check would be disposed as it is added.
        if (disposables.isDisposed) disposables = CompositeDisposable()
        disposables.add(
            firebaseFirmwareService.getFirmwareDatabase(FIRMWARE_DATABASE)
                .subscribeOn(schedulerService.getIOScheduler())
                .subscribe({ entries ->
                    newerVersion(firmwareVersion, entries)?.let { uiService.get().notifyFirmwareUpdate(it) }
                }, { Log.e(tag, "Firmware list not read: $it") })
        )
    }

    companion object {
        const val FIRMWARE_DATABASE = "firmware"

        /**
         * The highest "version" of the entries, where it lies above current; versions compare
         * number by number ("3.10.1" above "3.9.7").
         */
        fun newerVersion(current: String, entries: List<Map<String, Any>>): String? =
            entries.mapNotNull { it["version"]?.toString() }
                .filter { compare(it, current) > 0 }
                .maxWithOrNull(::compare)

        private fun compare(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
