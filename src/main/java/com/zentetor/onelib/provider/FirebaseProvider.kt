/*
 * Reads feature flags from Firebase Remote Config and triggers a fetch-and-activate. Each getter
 * returns the last activated value, so callers should wait for fetchAndActivateConfigs before
 * relying on the flags.
 */
package com.zentetor.onelib.provider

import com.zentetor.onelib.service.FirebaseService

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

const val SHOULD_UPGRADE_CAMERA = "shouldUpdateFirmware"
const val FREE_GUIDANCE_SUBSCRIPTION_ACTIVE = "freeGuidanceSubscriptionActive"
const val SHOULD_SHOW_RATE_ME = "shouldShowRateApp"

class FirebaseProvider: FirebaseService {
    override fun shouldUpgradeCameraFirmware(): Boolean {
        val remoteConfig = Firebase.remoteConfig
        // Only the exact lowercase string true enables this flag; any other value, such as True or
        // 1, yields false.
        val shouldUpgradeCamera = remoteConfig.getString(SHOULD_UPGRADE_CAMERA)
        return shouldUpgradeCamera == "true"
    }

    override fun checkFreeSubscriptionActive(): Boolean {
        val remoteConfig = Firebase.remoteConfig
        val freeGuidanceSubscriptionActive =
            remoteConfig.getBoolean(FREE_GUIDANCE_SUBSCRIPTION_ACTIVE)
        return  freeGuidanceSubscriptionActive
    }

    override fun shouldDisplayReviewFlow(): Boolean {
        val remoteConfig = Firebase.remoteConfig
        val shouldShowRateMe = remoteConfig.getString(SHOULD_SHOW_RATE_ME)
        return shouldShowRateMe == "true"
    }

    override fun fetchAndActivateConfigs(onComplete: () -> Unit) {
        Firebase.remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                onComplete()
            }
    }
}
