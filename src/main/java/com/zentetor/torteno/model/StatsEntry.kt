package com.zentetor.torteno.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the `stats` table: how often an event (key) happened in a week or on a day, per
 * camera serial prefix (tag). A new row counts 1.
 */
@Entity(tableName = "stats")
data class StatsEntry(
    @ColumnInfo(name = "key") var key: String?,
    @ColumnInfo(name = "value") var value: String? = null,
    @ColumnInfo(name = "counter") var counter: Long = 1,
    @ColumnInfo(name = "tag") var tag: String? = null,
    @ColumnInfo(name = "year_week") var yearWeek: String? = null,
    @ColumnInfo(name = "year_week_day") var yearWeekDay: String? = null
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
