package com.zentetor.torteno.service

import com.zentetor.torteno.model.RateMeProfile
import com.zentetor.torteno.model.StatsEntry

/**
 * Reads the stored usage stats against the rate-me profiles.
 */
interface StatsValueService {
    /**
     * The first enabled profile whose thresholds all hold for the stored stats (of the given
     * camera, when the profile names serial prefixes), or null.
     */
    fun matchProfile(rateMeProfiles: List<RateMeProfile>, cameraIdentifier: CameraIdentifier?): RateMeProfile?

    /**
     * Every dated stats row.
     */
    fun dump(): List<StatsEntry>
}
