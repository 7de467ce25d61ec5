package com.zentetor.impl

import com.zentetor.service.CrashService
import com.zentetor.service.DebugMenuService
import com.zentetor.service.DeviceService
import com.zentetor.uilib.component.WelreRaLiveView
import common.debug.DebugLogger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class DeviceServiceImpl(
    private val debugMenuService: DebugMenuService,
    private val crashService: CrashService
) : DeviceService {

    /** The live view showing the camera info, while one is resumed. */
    var liveView: WelreRaLiveView? = null

    /** The connected camera's info (DeviceInfoMapper), or null while none is known. */
    var cameraInfo: Map<String, String>? = null

    private var cameraInfoListener: () -> Unit = {}

    /**
     * Told when the camera info changes, while a live view is attached: the live view restores its
     * settings then. The listener of a live view gone since is not called.
     */
    var onCameraInfoChanged: () -> Unit
        get() = { if (liveView != null) cameraInfoListener() }
        set(value) {
            cameraInfoListener = value
        }

    /** One line a field, such as "Serial: SIM00002". */
    fun cameraInfoText(): String =
        cameraInfo.orEmpty().entries.joinToString("\n") { "${it.key}: ${it.value}" }

    /** Without a known camera there are no saved per-camera settings, so the defaults apply. */
    override fun hasDefaultSpanLevel(): Boolean = cameraInfo == null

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
