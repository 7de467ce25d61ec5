package com.zentetor.service

/**
 * Compares a camera's firmware with the published ones and tells the user about a newer one.
 */
interface FirmwareUpdateService {
    fun checkForUpdate(firmwareVersion: String)
}
