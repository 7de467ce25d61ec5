package com.zentetor.uilib.component

import java.util.Random

/**
 * Object to represent a notification item.
 *
 * @property [notificationMessage] the message to display to the user
 * @property [notificationID] the unique identifier for this message (used for click handlers)
 * @property [flashMessage] a boolean indicating if this is a flash message (no end-user dismissal).
 **/
data class WelreRaNotificationItem(
    var notificationMessage: String,
    val notificationID: Long = (Random()).nextLong(),
    val flashMessage: Boolean = false
)
