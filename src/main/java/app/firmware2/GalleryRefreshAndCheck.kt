/*
 * Mode 0 asks the gallery to refresh, passing true. Any other mode runs the internet-connection
 * notification check instead.
 */
package app.firmware2

import com.zentetor.onelib.provider.GalleryProvider

internal class GalleryRefreshAndCheck(private val mode: Int, private val provider: GalleryProvider) {
    suspend fun run() {
        when (mode) {
            0 -> provider.refreshGalleryListener.refreshGallery(true)
            else -> provider.checkInternetConnectionNotification()
        }
    }
}
