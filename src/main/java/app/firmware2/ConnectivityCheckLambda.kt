/*
 * Checks connectivity with the user's mobile-data setting; when offline and some files are still
 * in progress, runs GalleryRefreshAndCheck(1, provider) on the main thread.
 */
package app.firmware2

import com.zentetor.onelib.provider.GalleryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectivityCheckLambda(provider: GalleryProvider) {
    if (!provider.internetConnectionService.hasInternetConnectivity(provider.settingsService.loadUseMobileData())) {
        // Offline: only act if there are files in progress
        if (provider.localDBProvider.getFilesInProgress().isNotEmpty()) {
            withContext(Dispatchers.Main) {
                GalleryRefreshAndCheck(1, provider).run()
            }
        }
    }
}
