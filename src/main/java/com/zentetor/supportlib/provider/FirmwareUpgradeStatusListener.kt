/*
 * Receives firmware upgrade outcomes: completion, failure with a reason string, or an unexpected
 * disconnect.
 */
package com.zentetor.supportlib.provider

interface FirmwareUpgradeStatusListener {
    fun onUpgradeComplete()
    fun onUpgradeFailed(failureReason: String)
    fun onCameraDisconnected()
}
