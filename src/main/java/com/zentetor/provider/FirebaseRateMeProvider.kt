package com.zentetor.provider

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.zentetor.service.FirebaseRateMeService
import com.zentetor.torteno.model.RateMe

const val RATE_ME_RULES = "rateMe"

/**
 * The rate-me rules from the remote configuration: a RateMe as JSON under the key "rateMe".
 */
class FirebaseRateMeProvider : FirebaseRateMeService {
    override fun fetch(): RateMe? {
        val rules = Firebase.remoteConfig.getString(RATE_ME_RULES)
        return if (rules.isEmpty()) null else Gson().fromJson(rules, RateMe::class.java)
    }
}
