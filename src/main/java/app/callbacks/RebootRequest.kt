package app.callbacks

import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.remote.OnCompletion
import com.zentetor.thermalsdk.live.remote.OnRemoteError
import com.zentetor.thermalsdk.log.ThermalLog

/**
 * Result callbacks of the firmware helper's requests (update, reboot): kind 16 is passed as the
 * completion, kind 17 as the error handler. Both only log.
 */
class RebootRequest(val kind: Int) : OnCompletion, OnRemoteError {

    override fun onCompletion() {
        ThermalLog.d("FirmwareUpdateHelper", "request completed ($kind)")
    }

    override fun onRemoteError(error: ErrorCode) {
        ThermalLog.e("FirmwareUpdateHelper", "request failed ($kind): $error")
    }
}
