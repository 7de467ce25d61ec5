package com.zentetor.service

/**
 * Tells the user about what the app found in the background.
 */
interface UIService {
    fun notifyFirmwareUpdate(version: String)
}
