/*
 * Shows, flags or hides the gallery's no-internet notification based on forceRefresh, the saved
 * mobile-data setting and whether mobile data is allowed for this call.
 */
package app.firmware2

import com.zentetor.onelib.provider.GalleryProvider

internal class NoInternetNotificationUpdater(
    private val forceRefresh: Boolean,
    private val provider: GalleryProvider,
    private val allowMobileData: Boolean
) {
    fun update() {
        // The notice is hidden when forceRefresh is true, or when the setting and allowMobileData
        // are both true.
        if (!forceRefresh && (!provider.settingsService.loadUseMobileData() || !allowMobileData)) {
            // The flag is true only when the setting is off but the call allows mobile data.
            // Setting on with allowMobileData false, or both off, passes false.
            if (!provider.settingsService.loadUseMobileData() && allowMobileData) {
                provider.welreRaGalleryView.showNoInternetNotification(true)
            } else {
                provider.welreRaGalleryView.showNoInternetNotification(false)
            }
        } else {
            provider.welreRaGalleryView.hideNoInternetNotification()
        }
    }
}
