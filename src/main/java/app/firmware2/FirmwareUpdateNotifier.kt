/*
 * When invoked, tells the listener an update is available and, only if launchDownload is set,
 * starts the provider's firmware update for deviceNo on the IO dispatcher within the given scope.
 */
package app.firmware2

import com.zentetor.onelib.provider.FirmwareProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirmwareUpdateNotifier(
    private val listener: FirmwareUpdateListener,
    private val launchDownload: Boolean,
    private val scope: CoroutineScope,
    private val provider: FirmwareProvider,
    private val deviceNo: String
): () -> Unit {
    override fun invoke() {
        listener.onUpdateAvailable()
        if (launchDownload) {
            // launch returns at once, so invoke does not wait for the update.
            scope.launch(Dispatchers.IO) {
                provider.firmwareUpdate(
                    listener, deviceNo
                )
            }
        }
    }
}
