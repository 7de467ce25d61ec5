/*
 * Picks the first enabled rating profile whose statistics limits are all met. matchProfile reads
 * each profile's properties by reflection. It turns each non-null property whose name ends in
 * Total, Daily or Weekly and names a known event into a StatsValueFilter. filterMatch then sums
 * the stored counters from statsStorageService for each filter and checks the bound. The
 * field-name helpers take the date scope from the name's suffix and the event from the remaining
 * prefix.
 */
package com.zentetor.torteno.provider

import android.util.Log
import com.zentetor.torteno.model.RateMeProfile
import com.zentetor.torteno.model.StatsEntry
import com.zentetor.torteno.service.CameraIdentifier
import com.zentetor.torteno.service.StatsDateScope
import com.zentetor.torteno.service.StatsEvent
import com.zentetor.torteno.service.StatsStorageService
import com.zentetor.torteno.service.StatsUtilService
import com.zentetor.torteno.service.StatsValueService
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class StatsValueProvider(private val statsStorageService: StatsStorageService, private val statsUtilService: StatsUtilService) : StatsValueService {

    private val TAG: String = StatsValueProvider::class.java.simpleName

    override fun matchProfile(rateMeProfiles: List<RateMeProfile>, cameraIdentifier: CameraIdentifier?): RateMeProfile? {
        // profileEnabled must be exactly true, so a null value skips the profile; list order
        // decides which of several matching profiles wins.
        val enabledProfiles = rateMeProfiles.filter { it.profileEnabled == true }
        for (profile in enabledProfiles) {
            val filters = mutableListOf<StatsValueFilter>()
            for (property in RateMeProfile::class.memberProperties) {
                property.isAccessible = true
                val value =  property.get(profile) ?: continue
                // Properties with no scope suffix, such as profileName, give null here and are
                // skipped.
                val statsEvent = fieldNameToStatsEvent(property.name) ?: continue
                val dateScope = fieldNameToStatsDateScope(property.name) ?: continue
                // Example: a property maxFooDaily with value 3 gives a DAILY filter with
                // maxExpected 3 and no minimum, provided some StatsEvent has fieldPrefix maxFoo.
                val statsValueFilter: StatsValueFilter = if (property.name.startsWith(prefix = "max", ignoreCase = true)) {
                    StatsValueFilter(dateScope, statsEvent, null, value as Long)
                } else {
                    StatsValueFilter(dateScope, statsEvent, value as Long, null)
                }
                filters.add(statsValueFilter)
            }
            // A profile with no limit properties yields an empty filter list and matches at once.
            if (filterMatch(profile, filters, cameraIdentifier)) {
                return profile
            }
        }
        return null
    }

    override fun dump(): List<StatsEntry> {
        return statsStorageService.dump()
    }

    private fun filterMatch(profile: RateMeProfile, filters: List<StatsValueFilter>, cameraIdentifier: CameraIdentifier?) : Boolean {
        var trueMatches = 0
        val profileName = profile.profileName ?: "Missing Profile Name"
        for (filter in filters) {
            val serialPrefixes = profile.serialPrefixes
            // With no serial prefixes or no camera, the query is not narrowed by camera.
            val persistedStats = if(serialPrefixes == null || serialPrefixes.isEmpty() || cameraIdentifier == null) {
                statsStorageService.find(statsUtilService, filter.dateScope, filter.statsEvent)
            } else {
                statsStorageService.find(statsUtilService, filter.dateScope, filter.statsEvent, cameraIdentifier)
            }
            // When serialPrefixes is null every returned entry counts; otherwise only entries
            // whose tag it contains count.
            val matchedSerials = persistedStats.filter { (serialPrefixes == null || serialPrefixes.contains(it.tag)) }
            var matchedCount = 0
            for (matchedStat in matchedSerials) {
                matchedCount += matchedStat.counter.toInt()
            }
            // The minimum is tested first, and since matchProfile fills one bound per filter only
            // one branch applies. Example: minExpected 5 with counters 2 and 4 sums to 6 and
            // passes.
            if (filter.minExpected != null && matchedCount >= filter.minExpected) {
                trueMatches++
                Log.d(TAG, "${filter.statsEvent} with scope ${filter.dateScope} matched minimum requirement ${filter.minExpected} in profile $profileName")
            } else if (filter.maxExpected != null && matchedCount <= filter.maxExpected) {
                trueMatches++
                Log.d(TAG, "${filter.statsEvent} with scope ${filter.dateScope} matched maximum requirement ${filter.maxExpected} in profile $profileName")
            } else {
                Log.d(TAG, "${filter.statsEvent} with scope ${filter.dateScope} did not fulfill minimum requirement ${filter.minExpected} in profile $profileName")
            }
        }
        // Every filter must pass; a single miss rejects the profile.
        return trueMatches == filters.size
    }

    private fun fieldNameToStatsEvent(fieldName: String): StatsEvent? {
        val statsDateScope = fieldNameToStatsDateScope(fieldName)
        // Example: fooWeekly gives WEEKLY and prefix foo, which must equal some
        // StatsEvent.fieldPrefix exactly, otherwise the result is null.
        val prefix: String? = when (statsDateScope) {
            StatsDateScope.TOTAL -> fieldName.removeSuffix("Total")
            StatsDateScope.WEEKLY -> fieldName.removeSuffix("Weekly")
            StatsDateScope.DAILY -> fieldName.removeSuffix("Daily")
            null -> null
        }
        return StatsEvent.values().firstOrNull { it.fieldPrefix == prefix }
    }

    private fun fieldNameToStatsDateScope(fieldName: String): StatsDateScope? {
        // Suffixes match case-sensitively at the end of the name, tested in the order Total,
        // Daily, Weekly.
        val statsDateScope: StatsDateScope? =
            if (Regex("Total$").containsMatchIn(fieldName)) {
                StatsDateScope.TOTAL
            } else if (Regex("Daily$").containsMatchIn(fieldName)) {
                StatsDateScope.DAILY
            } else if (Regex("Weekly$").containsMatchIn(fieldName)) {
                StatsDateScope.WEEKLY
            } else {
                null
            }

        return statsDateScope
    }
}
