@file:JvmName("CloudNotificationViewKt")

package com.zentetor.uilib.component.galleryscreen

// Animation and progress constants
const val PROGRESS_MULTIPLIER = 100
const val ANIMATION_DURATION_MS = 1250L
const val FADE_ANIMATION_DURATION_MS = 600L
/**
 * Auto-dismiss fires 6 s after the latest showNotification call.
 */
const val DISMISS_DELAY_MS = 6000L

// Transparent (0) and Opaque (1) Constants
const val ALPHA_FULL = 1f
const val ALPHA_NONE = 0f
