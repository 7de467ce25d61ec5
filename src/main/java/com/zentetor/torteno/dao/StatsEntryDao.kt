/*
 * Room data-access interface for the stats table: it reads entries by id, by key, by tag and by
 * day or week bucket, inserts with replace-on-conflict and deletes. Lookups come in three tag
 * variants: any tag, a given tag, or tag IS NULL (the EmptyTag methods). Single-row lookups use
 * LIMIT 1 without ORDER BY, so when several rows match, which one comes back is not fixed. Every
 * method returns a plain value, so each call blocks its calling thread until the query finishes.
 */
package com.zentetor.torteno.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentetor.torteno.model.StatsEntry

@Dao
interface StatsEntryDao {
    /**
     * getAll and the key lists leave out rows whose year_week_day is null, while the week lookups
     * below do not filter on it.
     */
    @Query("SELECT * FROM stats "
        + "WHERE year_week_day IS NOT NULL "
        + "ORDER BY id")
    fun getAll(): List<StatsEntry>

    @Query("SELECT * FROM stats WHERE id = :id LIMIT 1")
    fun getById(id: Long): StatsEntry?

    @Query("SELECT * FROM stats "
        + "WHERE [key] = :key "
        + "AND year_week_day IS NOT NULL")
    fun getByKey(key: String): List<StatsEntry>

    @Query("SELECT * FROM stats "
        + "WHERE [key] = :key "
        + "AND year_week_day IS NOT NULL "
        + "AND tag IS NULL")
    fun getByKeyEmptyTag(key: String): List<StatsEntry>

    /**
     * In SQL, tag = :tag never matches a null tag, so untagged rows are reached only through the
     * EmptyTag queries.
     */
    @Query("SELECT * FROM stats "
        + "WHERE [key] = :key "
        + "AND tag = :tag "
        + "AND year_week_day IS NOT NULL")
    fun getByKey(key: String, tag: String): List<StatsEntry>

    @Query("SELECT * FROM stats "
        + "WHERE year_week_day = :yearWeekDay "
        + "AND [key] = :key "
        + "LIMIT 1")
    /**
     * Any tag matches here, so with several tagged rows for one day the result is arbitrary; use
     * the Any list or the tag overload when tags matter.
     */
    fun getByYearWeekDayKey(yearWeekDay: String, key: String): StatsEntry?

    @Query("SELECT * FROM stats "
        + "WHERE year_week_day = :yearWeekDay "
        + "AND [key] = :key "
        + "AND tag = :tag "
        + "LIMIT 1")
    fun getByYearWeekDayKey(yearWeekDay: String, key: String, tag: String): StatsEntry?

    @Query("SELECT * FROM stats "
        + "WHERE year_week_day = :yearWeekDay "
        + "AND [key] = :key")
    fun getByYearWeekDayKeyAny(yearWeekDay: String, key: String): List<StatsEntry>

    @Query("SELECT * FROM stats "
        + "WHERE year_week_day = :yearWeekDay "
        + "AND tag IS NULL "
        + "AND [key] = :key "
        + "LIMIT 1")
    fun getByYearWeekDayKeyEmptyTag(yearWeekDay: String, key: String): StatsEntry?

    @Query("SELECT * FROM stats "
        + "WHERE year_week = :yearWeek "
        + "AND [key] = :key "
        + "LIMIT 1")
    fun getByYearWeekKey(yearWeek: String, key: String): StatsEntry?

    @Query("SELECT * FROM stats "
        + "WHERE year_week = :yearWeek "
        + "AND [key] = :key")
    fun getByYearWeekKeyAny(yearWeek: String, key: String): List<StatsEntry>

    @Query("SELECT * FROM stats "
        + "WHERE year_week = :yearWeek "
        + "AND tag IS NULL "
        + "AND [key] = :key "
        + "LIMIT 1")
    fun getByYearWeekKeyEmptyTag(yearWeek: String, key: String): StatsEntry?

    @Query("SELECT * FROM stats "
        + "WHERE year_week = :yearWeek "
        + "AND tag = :tag "
        + "AND [key] = :key "
        + "LIMIT 1")
    fun getByYearWeekKey(yearWeek: String, key: String, tag: String): StatsEntry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStatsEntry(statsEntry: StatsEntry): Long

    /**
     * Clears every row, including those the getAll filter hides.
     */
    @Query("DELETE FROM stats")
    fun deleteAll()

    @Query("DELETE FROM stats WHERE id = :id")
    fun deleteById(id: Long)
}
