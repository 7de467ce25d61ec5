package com.zentetor.torteno.model

/**
 * One rate-me profile of the remote rules. Each non-null threshold is named after a StatsEvent's
 * field prefix plus Total, Weekly or Daily; a "max" prefix makes it an upper bound, any other a
 * lower bound. With serial prefixes, only stats of those cameras count.
 */
data class RateMeProfile(
    val profileName: String? = null,
    val profileEnabled: Boolean? = null,
    val serialPrefixes: List<String>? = null,
    /** Seconds to wait after "later", when the profile sets it. */
    val laterDelay: Long? = null,
    val editedImagesTotal: Long? = null,
    val editedImagesWeekly: Long? = null,
    val editedImagesDaily: Long? = null,
    val maxCrashesTotal: Long? = null,
    val maxCrashesWeekly: Long? = null,
    val maxCrashesDaily: Long? = null,
    val mediaSharedTotal: Long? = null,
    val mediaSharedWeekly: Long? = null,
    val mediaSharedDaily: Long? = null,
    val secondsRecordedTotal: Long? = null,
    val secondsRecordedWeekly: Long? = null,
    val secondsRecordedDaily: Long? = null,
    val stableRunsTotal: Long? = null,
    val stableRunsWeekly: Long? = null,
    val stableRunsDaily: Long? = null,
    val photosTakenTotal: Long? = null,
    val photosTakenWeekly: Long? = null,
    val photosTakenDaily: Long? = null,
    val runtimeTotal: Long? = null,
    val runtimeWeekly: Long? = null,
    val runtimeDaily: Long? = null
)
