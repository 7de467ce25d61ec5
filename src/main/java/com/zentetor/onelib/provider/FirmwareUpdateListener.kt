/*
 * Receives notice that an update is available; showUpdateDialog has an empty default body, so
 * implementers may leave it out.
 */
package com.zentetor.onelib.provider

interface FirmwareUpdateListener {
    fun onUpdateAvailable()

    fun showUpdateDialog(cameraSerialNr: String, newFirmwareVersion: String) {

    }
}
