/*
 * Runs one statement with a bound id against the stats table on the given connection: kind 6
 * deletes the row, and any other kind selects it. Each prepared statement is closed in a finally
 * block, whether stepping succeeds or throws. The companion's row mapper is public, so TableQuery
 * builds StatsEntry values the same way.
 */
package idqueries

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zentetor.torteno.model.StatsEntry

/**
 * The `stats` statements that take a row id: kind 5 reads the row (or null), kind 6 deletes it.
 */
class IdQuery(private val id: Long, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        if (kind == 6) {
            val statement = connection.prepare("DELETE FROM stats WHERE id = ?")
            try {
                statement.bindLong(1, id)
                statement.step()
            } finally {
                statement.close()
            }
            // Returns Unit whether or not a row matched; an id with no row deletes nothing.
            return Unit
        }
        val statement = connection.prepare("SELECT * FROM stats WHERE id = ? LIMIT 1")
        try {
            statement.bindLong(1, id)
            // With LIMIT 1 a single step is enough: step() returning false means no row has that
            // id, so the result is null.
            return if (statement.step()) readStatsEntry(statement) else null
        } finally {
            statement.close()
        }
    }

    companion object {
        /** Maps the current row of a `SELECT * FROM stats` statement. */
        fun readStatsEntry(statement: SQLiteStatement): StatsEntry {
            fun text(column: String): String? {
                val index = getColumnIndexOrThrow(statement, column)
                // A SQL NULL in a text column becomes a Kotlin null instead of being read as text.
                return if (statement.isNull(index)) null else statement.getText(index)
            }
            val entry = StatsEntry(
                key = text("key"),
                value = text("value"),
                counter = statement.getLong(getColumnIndexOrThrow(statement, "counter")),
                tag = text("tag"),
                yearWeek = text("year_week"),
                yearWeekDay = text("year_week_day")
            )
            // The id is not a constructor argument, so it is set on the entry after it is built.
            entry.id = statement.getLong(getColumnIndexOrThrow(statement, "id"))
            return entry
        }
    }
}
