/*
 * On the current coroutine context, asks the local database for files still in progress. Only if
 * there are any does it switch to the main dispatcher to refresh the no-internet notification.
 */
package app.firmware2

import com.zentetor.onelib.provider.GalleryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InProgressFilesCheck(private val provider: GalleryProvider, private val forceRefresh: Boolean, private val allowMobileData: Boolean) {
    suspend fun check() {
        if (provider.localDBProvider.getFilesInProgress().isNotEmpty()) {
            // The gallery view is updated on the main thread.
            withContext(Dispatchers.Main) {
                NoInternetNotificationUpdater(forceRefresh, provider, allowMobileData).update()
            }
        }
    }
}
