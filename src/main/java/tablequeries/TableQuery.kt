/*
 * Runs a statement over the whole stats table: kind 5 deletes every row, and any other kind
 * returns the rows that have a year_week_day, in id order, mapped by IdQuery's shared reader. Each
 * statement is closed in a finally block.
 */
package tablequeries

import androidx.sqlite.SQLiteConnection
import com.zentetor.torteno.model.StatsEntry
import idqueries.IdQuery

/**
 * The `stats` statements over the whole table: kind 6 lists the dated rows by id, kind 5 deletes
 * every row.
 */
class TableQuery(private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        if (kind == 5) {
            val statement = connection.prepare("DELETE FROM stats")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            return Unit
        }
        val statement = connection.prepare("SELECT * FROM stats WHERE year_week_day IS NOT NULL ORDER BY id")
        try {
            val result = ArrayList<StatsEntry>()
            // Each step moves to the next row until it returns false; an empty result gives an
            // empty list, never null.
            while (statement.step()) {
                result.add(IdQuery.readStatsEntry(statement))
            }
            return result
        } finally {
            statement.close()
        }
    }
}
