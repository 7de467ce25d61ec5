package com.zentetor.impl

import com.zentetor.service.CrashService
import com.zentetor.service.DebugMenuService
import com.zentetor.service.DeviceService
import common.debug.DebugLogger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class DeviceServiceImpl(
    private val debugMenuService: DebugMenuService,
    private val crashService: CrashService
) : DeviceService {

    override fun requestFirmwareVersion(timeoutMs: Long): Observable<String> =
        Observable.interval(0, POLL_MS, TimeUnit.MILLISECONDS)
            .map { DebugLogger.connectedDevice?.deviceInfo?.VERSION_OPERATION_ESW ?: "" }
            .filter { it.isNotEmpty() }
            .take(1)
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .doOnError { crashService.logMessage("No firmware version from the camera: $it") }

    companion object {
        private const val POLL_MS = 500L
    }
}
