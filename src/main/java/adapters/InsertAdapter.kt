package adapters

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zentetor.torteno.model.StatsEntry

/**
 * Room insert adapter of StatsEntryDao_Impl; kind 1 is the `stats` insert that replaces a row
 * with the same id. An id of 0 binds NULL, so SQLite assigns a new one.
 */
class InsertAdapter(private val kind: Int) : EntityInsertAdapter<StatsEntry>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `stats` (`key`,`value`,`counter`,`tag`,`year_week`,`year_week_day`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

    override fun bind(statement: SQLiteStatement, entity: StatsEntry) {
        bindText(statement, 1, entity.key)
        bindText(statement, 2, entity.value)
        statement.bindLong(3, entity.counter)
        bindText(statement, 4, entity.tag)
        bindText(statement, 5, entity.yearWeek)
        bindText(statement, 6, entity.yearWeekDay)
        statement.bindLong(7, entity.id)
    }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }
}
