package com.zentetor.onelib.ui.firmwareupgrade

/**
 * The value equals the name, so senders and listeners should use this constant rather than
 * retyping the text.
 */
const val FIRMWARE_UPDATED_REQUEST_KEY = "FIRMWARE_UPDATED_REQUEST_KEY"
const val MAX_UPGRADE_FAILED_RETRIES = 3
