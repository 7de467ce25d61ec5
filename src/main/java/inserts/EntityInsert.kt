package inserts

import androidx.sqlite.SQLiteConnection
import com.zentetor.torteno.dao.StatsEntryDao_Impl
import com.zentetor.torteno.model.StatsEntry

/**
 * The insert body that StatsEntryDao_Impl runs in a write transaction; kind 26 inserts the stats
 * row through the DAO's adapter and returns the new row id.
 */
class EntityInsert(
    private val kind: Int,
    private val dao: StatsEntryDao_Impl,
    private val entity: StatsEntry
) : (SQLiteConnection) -> Long {
    override fun invoke(connection: SQLiteConnection): Long =
        dao.insertAdapter.insertAndReturnId(connection, entity)
}
