package com.zentetor.supportlib.thermalsdk.helpers

import app.compose.lambdas.CameraCallbackDispatcher
import com.zentetor.thermalsdk.live.remote.Command
import com.zentetor.thermalsdk.live.remote.Command1Arg
import com.zentetor.thermalsdk.live.remote.OnCompletion
import com.zentetor.thermalsdk.live.remote.OnReceived
import com.zentetor.thermalsdk.live.remote.OnRemoteError
import com.zentetor.thermalsdk.live.remote.Property
import com.zentetor.thermalsdk.live.remote.RemoteControl

/**
 * Firmware update commands of a camera. The SDK keeps its firmware-update controller out of its
 * public API, so it is reached through the remote control by reflection; its status values are
 * mirrored by name in [Status].
 */
class FirmwareUpdateHelper private constructor(private val firmwareUpdate: Any) {

    enum class Status {
        INFO,
        FAILURE,
        SUCCESS,
        REBOOTING,
        START_WRITING_PACKAGE,
        DONE_WRITING_PACKAGE,
        FAILURE_WRITING_PACKAGE,
        START_EXECUTING_UPDATE,
        DONE_EXECUTING_UPDATE,
        FAILURE_INVALID_MODE,
        RETRY_WRITING_PACKAGE
    }

    interface InternalUpdateStatusCallback {
        fun onReceived(status: Status?)
    }

    companion object {
        /**
         * The camera's firmware-update controller, or null when there is no remote control or the
         * camera has no such controller.
         */
        fun from(remoteControl: RemoteControl?): FirmwareUpdateHelper? {
            if (remoteControl == null) return null
            val getter = RemoteControl::class.java.getDeclaredMethod("getFirmwareUpdate")
            getter.isAccessible = true
            return getter.invoke(remoteControl)?.let { FirmwareUpdateHelper(it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> controller(name: String): T {
        val method = firmwareUpdate.javaClass.getDeclaredMethod(name)
        method.isAccessible = true
        return method.invoke(firmwareUpdate) as T
    }

    /**
     * Status changes arrive as the SDK's values and are turned into [Status] by name.
     */
    @Suppress("UNCHECKED_CAST")
    fun subscribeUpdateStatus(callback: InternalUpdateStatusCallback) {
        controller<Property<Any>>("updateStatus")
            .subscribe(CameraCallbackDispatcher(callback, 22) as OnReceived<Any>)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateFirmware(onCompletion: OnCompletion, onRemoteError: OnRemoteError, paths: List<String?>) {
        controller<Command1Arg<Void, List<String?>>>("updateFirmware")
            .execute(FirmwareUpdateCompletion(onCompletion, 0) as OnReceived<Void>, onRemoteError, paths)
    }

    @Suppress("UNCHECKED_CAST")
    fun rebootIntoUpgradeMode(onCompletion: OnCompletion, onRemoteError: OnRemoteError) {
        controller<Command<Void>>("rebootIntoUpgradeMode")
            .execute(FirmwareUpdateCompletion(onCompletion, 1) as OnReceived<Void>, onRemoteError)
    }

    @Suppress("UNCHECKED_CAST")
    fun rebootIntoOperationalMode(onCompletion: OnCompletion, onRemoteError: OnRemoteError) {
        controller<Command<Void>>("rebootIntoOperationalMode")
            .execute(FirmwareUpdateCompletion(onCompletion, 2) as OnReceived<Void>, onRemoteError)
    }

}
