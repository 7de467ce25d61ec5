/*
 * Room database holding StatsEntry rows. It is exposed as a process-wide singleton and as the
 * StatsStorageService used to clear, dump and query statistics. getInstance builds the database on
 * first use and keeps it in the companion until destroyInstance closes it. find turns a date
 * scope, an event and an optional camera into one StatsEntryDao query, wrapping single-row daily
 * and weekly results into lists of zero or one element.
 */
package com.zentetor.torteno.provider

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zentetor.torteno.dao.StatsEntryDao
import com.zentetor.torteno.model.StatsEntry
import com.zentetor.torteno.service.CameraIdentifier
import com.zentetor.torteno.service.StatsDateScope
import com.zentetor.torteno.service.StatsEvent
import com.zentetor.torteno.service.StatsStorageService
import com.zentetor.torteno.service.StatsUtilService

/**
 * A single entity at schema version 1; with exportSchema = false, Room writes no schema file. Room
 * generates the concrete subclass and the statsEntryDao implementation.
 */
@Database(entities = [StatsEntry::class], version = 1, exportSchema = false)
abstract class StatsStorageProvider : RoomDatabase(), StatsStorageService {

    companion object {
        var instance: StatsStorageProvider? = null

        fun getInstance(context: Context): StatsStorageProvider {
            if (instance == null) {
                // allowMainThreadQueries lets DAO calls run on the main thread, where Room would
                // otherwise throw, so callers such as StatsCollectorProvider can query
                // synchronously.
                instance = Room.databaseBuilder(context, StatsStorageProvider::class.java, STATS_STORAGE_DB_NAME)
                    .allowMainThreadQueries()
                    .build()
            }
            return instance!!
        }

        /**
         * After closing, the instance is cleared so that the next getInstance call builds a fresh
         * database.
         */
        fun destroyInstance() {
            if (instance != null) {
                instance?.close()
                instance = null
            }
        }
    }

    abstract fun statsEntryDao(): StatsEntryDao

    override fun clear() {
        statsEntryDao().deleteAll()
    }

    override fun dump(): List<StatsEntry> {
        return statsEntryDao().getAll()
    }

    override fun find(
        statsUtilService: StatsUtilService,
        dateScope: StatsDateScope,
        statsEvent: StatsEvent,
        cameraIdentifier: CameraIdentifier?
    ): List<StatsEntry> {
        // With a camera, lookups are always filtered by its serialPrefix, and serialImportant is
        // not consulted.
        return if(cameraIdentifier != null){
            when(dateScope){
                StatsDateScope.DAILY -> {
                    val found = statsEntryDao().getByYearWeekDayKey(statsUtilService.createYearWeekDay(), statsEvent.toKey(), cameraIdentifier.serialPrefix)
                    if (found != null){
                        listOf(found)
                    } else{
                        emptyList()
                    }
                }
                StatsDateScope.WEEKLY -> {
                    val found = statsEntryDao().getByYearWeekKey(statsUtilService.createYearWeek(), statsEvent.toKey(), cameraIdentifier.serialPrefix)
                    if (found != null){
                        listOf(found)
                    } else{
                        emptyList()
                    }
                }
                StatsDateScope.TOTAL -> {
                    statsEntryDao().getByKey(statsEvent.toKey(), cameraIdentifier.serialPrefix)
                }
            }
        } else{
            when(dateScope){
                StatsDateScope.DAILY -> {
                    // Without a camera, serialImportant events match only the untagged row. Other
                    // events use the Any queries, which return a list directly.
                    if(statsEvent.serialImportant){
                        val found = statsEntryDao().getByYearWeekDayKeyEmptyTag(statsUtilService.createYearWeekDay(), statsEvent.toKey())
                        if (found != null){
                            listOf(found)
                        } else{
                            emptyList()
                        }
                    } else{
                        statsEntryDao().getByYearWeekDayKeyAny(statsUtilService.createYearWeekDay(), statsEvent.toKey())
                    }
                }
                StatsDateScope.WEEKLY -> {
                    if(statsEvent.serialImportant){
                        val found = statsEntryDao().getByYearWeekKeyEmptyTag(statsUtilService.createYearWeek(), statsEvent.toKey())
                        if (found != null){
                            listOf(found)
                        } else{
                            emptyList()
                        }
                    } else{
                        statsEntryDao().getByYearWeekKeyAny(statsUtilService.createYearWeek(), statsEvent.toKey())
                    }
                }
                // TOTAL ignores serialImportant and uses the key-only getByKey overload.
                StatsDateScope.TOTAL -> statsEntryDao().getByKey(statsEvent.toKey())
            }
        }
    }
}
