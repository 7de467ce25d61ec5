/*
 * Counts occurrences of a statistics event in two buckets at once: the current year-week and the
 * current year-week-day. It works through the StatsEntryDao from StatsStorageProvider. The three
 * shorter registerEvent overloads fill a missing camera identifier or counter with null and
 * delegate to the full one. Each call reads the matching weekly and daily rows, adds to them or
 * creates them, saves both through insertStatsEntry and returns the two resulting ids.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.model.StatsEntry
import com.zentetor.torteno.service.CameraIdentifier
import com.zentetor.torteno.service.StatsCollectorService
import com.zentetor.torteno.service.StatsEvent
import com.zentetor.torteno.service.StatsUtilService

class StatsCollectorProvider(private val statsStorageProvider: StatsStorageProvider, private val statsUtilService: StatsUtilService):
    StatsCollectorService {
    override fun registerEvent(event: StatsEvent): Array<Long> {
        return registerEvent(event, null, null)
    }

    override fun registerEvent(event: StatsEvent, cameraIdentifier: CameraIdentifier?): Array<Long> {
        return registerEvent(event, cameraIdentifier, null)
    }

    override fun registerEvent(event: StatsEvent, counter: Long?): Array<Long> {
        return registerEvent(event, null, counter)
    }

    /**
     * Always returns exactly two ids, weekly first and daily second, because each of the two
     * if/else blocks adds exactly one.
     */
    override fun registerEvent(
        event: StatsEvent,
        cameraIdentifier: CameraIdentifier?,
        counter: Long?
    ): Array<Long> {
        val statsId = mutableListOf<Long>()
        val key = event.toKey()

        val yearWeek = statsUtilService.createYearWeek()
        val yearWeekDay = statsUtilService.createYearWeekDay()

        // For serialImportant events, a camera selects the row tagged with its serialPrefix, and
        // no camera selects the untagged row. All other events are matched by week and key only,
        // whatever the camera.
        val entryYearWeek = if(cameraIdentifier != null && event.serialImportant){
            statsStorageProvider.statsEntryDao().getByYearWeekKey(yearWeek, key, cameraIdentifier.serialPrefix)
        }else if (cameraIdentifier == null && event.serialImportant){
            statsStorageProvider.statsEntryDao().getByYearWeekKeyEmptyTag(yearWeek, key)
        } else{
            statsStorageProvider.statsEntryDao().getByYearWeekKey(yearWeek, key)
        }

        val entryYearWeekDay = if(cameraIdentifier != null && event.serialImportant){
            statsStorageProvider.statsEntryDao().getByYearWeekDayKey(yearWeekDay, key, cameraIdentifier.serialPrefix)
        }else if(cameraIdentifier == null && event.serialImportant){
            statsStorageProvider.statsEntryDao().getByYearWeekDayKeyEmptyTag(yearWeekDay, key)
        } else{
            statsStorageProvider.statsEntryDao().getByYearWeekDayKey(yearWeekDay, key)
        }

        if(entryYearWeek!=null){
            // A given counter is added, otherwise 1 is added: an existing 5 becomes 8 with a
            // counter of 3, or 6 with null.
            entryYearWeek.counter = counter?.let{ entryYearWeek.counter + it } ?: (entryYearWeek.counter + 1)
            statsId.add(statsStorageProvider.statsEntryDao().insertStatsEntry(entryYearWeek))
        }else{
            // New rows are tagged with the camera's serialPrefix, or null without a camera, even
            // for events whose lookups ignore the tag. Only the week field is set here, and the
            // counter keeps StatsEntry's own initial value unless one is given.
            val statsEntry = StatsEntry(key, tag = cameraIdentifier?.serialPrefix)
            statsEntry.yearWeek = statsUtilService.createYearWeek()
            statsEntry.counter = counter ?: statsEntry.counter
            statsId.add(statsStorageProvider.statsEntryDao().insertStatsEntry(statsEntry))
        }

        if(entryYearWeekDay!=null){
            entryYearWeekDay.counter = counter?.let{ entryYearWeekDay.counter + it } ?: (entryYearWeekDay.counter + 1)
            statsId.add(statsStorageProvider.statsEntryDao().insertStatsEntry(entryYearWeekDay))
        }else{
            val statsEntry = StatsEntry(key, tag = cameraIdentifier?.serialPrefix)
            statsEntry.yearWeekDay = statsUtilService.createYearWeekDay()
            statsEntry.counter = counter ?: statsEntry.counter
            statsId.add(statsStorageProvider.statsEntryDao().insertStatsEntry(statsEntry))
        }

        return statsId.toTypedArray()
    }
}
