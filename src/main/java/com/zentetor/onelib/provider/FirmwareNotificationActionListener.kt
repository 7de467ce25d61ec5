/*
 * Callbacks for a user tapping or dismissing a firmware notification.
 */
package com.zentetor.onelib.provider

interface FirmwareNotificationActionListener {
    fun onClick()

    fun onDismiss()
}
