package com.zentetor.service

import com.zentetor.torteno.model.RateMe

/**
 * The rate-me rules (the profiles whose thresholds decide when to ask for a rating), from the
 * remote configuration.
 */
interface FirebaseRateMeService {
    /**
     * The rules, or null when none are configured.
     */
    fun fetch(): RateMe?
}
