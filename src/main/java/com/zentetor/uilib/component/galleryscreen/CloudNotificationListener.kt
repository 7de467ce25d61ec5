package com.zentetor.uilib.component.galleryscreen

import com.zentetor.uilib.R

/**
 * Listener for showing and dismissing cloud notifications.
 */
interface CloudNotificationListener {
    /**
     * Dismiss the notification.
     */
    fun dismissNotification()

    /**
     * Show a notification with the given parameters.
     * @param title The title of the notification.
     * @param subtitle The subtitle of the notification.
     * @param description The description of the notification.
     * @param mainRightButtonText The text for the main right button.
     * @param mainRightButtonAction The action for the main right button.
     * @param leftButtonText The text for the left button.
     * @param leftButtonAction The action for the left button.
     * @param maxProgress The maximum progress.
     * @param currentProgress The current progress.
     * @param iconResource The resource ID for the icon.
     * @param cancellable Whether the notification is cancellable.
     * @param indeterminate Whether the notification is indeterminate.
     * @param autoDismiss Whether the notification should auto-dismiss.
     * @param lottieAnimation The resource ID for the Lottie animation.
     * @param uploadFailed Whether the upload failed.
     * @param storageFull Whether the storage is full.
     */
    fun showNotification(
        title: String,
        subtitle: String = "",
        description: String = "",
        mainRightButtonText: String = "",
        mainRightButtonAction: () -> Unit = {},
        leftButtonText: String = "",
        leftButtonAction: () -> Unit = {},
        maxProgress: Int = 100,
        currentProgress: Int = 100,
        iconResource: Int = R.drawable.f1_cloud_connect_black,
        cancellable: Boolean = false,
        indeterminate: Boolean = false,
        autoDismiss: Boolean = false,
        lottieAnimation: Int = -1,
        uploadFailed: Boolean = false,
        storageFull: Boolean = false
    )
}
