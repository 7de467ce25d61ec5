/*
 * Declares remote-config Boolean checks and a fetch that takes a completion callback.
 */
package com.zentetor.onelib.service

interface FirebaseService {
    fun checkFreeSubscriptionActive(): Boolean
    fun shouldDisplayReviewFlow(): Boolean
    fun shouldUpgradeCameraFirmware(): Boolean
    fun fetchAndActivateConfigs(onComplete: () -> Unit)
}
