/*
 * Shows a non-cancellable notification with a spinner (indeterminate progress), the finalizing
 * title and the given message as its text; nothing is shown if the provider has no notification
 * listener.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.uilib.R

internal class FinalizingNotifier(private val provider: CloudUploadProvider, private val message: String) {
    operator fun invoke() {
        provider.notificationListener?.showNotification(
            provider.applicationContext.getString(R.string.f1_finalizing),
            message,
            cancellable = false,
            indeterminate = true
        )
    }
}
