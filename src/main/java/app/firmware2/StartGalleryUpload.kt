/*
 * Checks the internet-connection notification, then starts the cloud upload service with the
 * gallery event source and true.
 */
package app.firmware2

import com.zentetor.onelib.provider.GalleryProvider
import com.zentetor.onelib.service.AnalyticsService

private class StartGalleryUpload(private val provider: GalleryProvider) {
    suspend fun run() {
        provider.checkInternetConnectionNotification()
        provider.cloudUploadService.startUpload(AnalyticsService.EventSource.GALLERY.source, true)
    }
}
