/*
 * Bundles a state update and two single-row lookups on the stats table into one function object,
 * with kind picking the branch. Kind 0 copies the three captured strings into a
 * GuideTemperatureResultViewModel.State. Every other kind takes an SQLiteConnection, prepares a
 * SELECT, binds the three strings and maps the first row to a StatsEntry, or to null when no row
 * matches, then closes the statement. The two query branches differ only in whether the first
 * argument is matched against year_week_day or year_week.
 */
package app.data.stats

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zentetor.torteno.model.StatsEntry
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideTemperatureResultViewModel

/**
 * The three strings are query arguments for kinds 1 and above and copy arguments for kind 0; any
 * may be null, but kind 0 needs yearWeekDay and key to be set.
 */
class StatsEntryQuery (
    private val yearWeekDay: String?,
    private val key: String?,
    private val tag: String?,
    private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val state: GuideTemperatureResultViewModel.State = p1 as GuideTemperatureResultViewModel.State
                // This is a positional copy: the arguments fill the first three
                // primary-constructor parameters of State in order. The !! operator throws
                // NullPointerException when yearWeekDay or key is null, while tag may stay null.
                state.copy(yearWeekDay!!, key!!, tag)
            }
            1 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                // With LIMIT 1 and no ORDER BY, SQLite decides which row is returned when several
                // share the three values; key is bracket-quoted because it is an SQL keyword.
                val _sql: String = "SELECT * FROM stats WHERE year_week_day = ? AND [key] = ? AND tag = ? LIMIT 1"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // A null argument is bound as SQL NULL, and column = NULL is never true. So a
                    // null yearWeekDay, key or tag gives no row and a null result instead of
                    // matching rows whose column is NULL.
                    if (yearWeekDay == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, yearWeekDay)
                    }
                    _argIndex = 2
                    if (key == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, key)
                    }
                    _argIndex = 3
                    if (tag == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, tag)
                    }
                    // Column positions are resolved by name after binding and before stepping.
                    // getColumnIndexOrThrow fails if the result lacks any of these columns, so
                    // renaming a column in the schema breaks the query at this point.
                    val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
                    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                    val _columnIndexOfCounter: Int = getColumnIndexOrThrow(_stmt, "counter")
                    val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
                    val _columnIndexOfYearWeek: Int = getColumnIndexOrThrow(_stmt, "year_week")
                    val _columnIndexOfYearWeekDay: Int = getColumnIndexOrThrow(_stmt, "year_week_day")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _result: StatsEntry?
                    if (_stmt.step()) {
                        // Each nullable text column is checked with isNull first, so SQL NULL
                        // becomes Kotlin null instead of being read as text.
                        val _tmpKey: String?
                        if (_stmt.isNull(_columnIndexOfKey)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _stmt.getText(_columnIndexOfKey)
                        }
                        val _tmpValue: String?
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpValue = null
                        } else {
                            _tmpValue = _stmt.getText(_columnIndexOfValue)
                        }
                        val _tmpCounter: Long
                        // counter is read without a null check because the entity takes a non-null
                        // Long.
                        _tmpCounter = _stmt.getLong(_columnIndexOfCounter)
                        val _tmpTag: String?
                        if (_stmt.isNull(_columnIndexOfTag)) {
                            _tmpTag = null
                        } else {
                            _tmpTag = _stmt.getText(_columnIndexOfTag)
                        }
                        val _tmpYearWeek: String?
                        if (_stmt.isNull(_columnIndexOfYearWeek)) {
                            _tmpYearWeek = null
                        } else {
                            _tmpYearWeek = _stmt.getText(_columnIndexOfYearWeek)
                        }
                        val _tmpYearWeekDay: String?
                        if (_stmt.isNull(_columnIndexOfYearWeekDay)) {
                            _tmpYearWeekDay = null
                        } else {
                            _tmpYearWeekDay = _stmt.getText(_columnIndexOfYearWeekDay)
                        }
                        _result =
                            StatsEntry(
                                key = _tmpKey,
                                value = _tmpValue,
                                counter = _tmpCounter,
                                tag = _tmpTag,
                                yearWeek = _tmpYearWeek,
                                yearWeekDay = _tmpYearWeekDay
                            )
                        // id is not passed to the constructor here, so it is set on the built
                        // object afterwards.
                        _result.id = _stmt.getLong(_columnIndexOfId)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // finally closes the prepared statement on every path, including exceptions
                    // from binding, column lookup or row reading.
                    _stmt.close()
                }
            }
            else -> {
                // Any kind other than 0 and 1, negatives included, runs this query.
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                // This query has the same shape as kind 1 but filters on year_week; the
                // yearWeekDay field still fills the first placeholder, so here its value is
                // compared with the year_week column.
                val _sql: String = "SELECT * FROM stats WHERE year_week = ? AND [key] = ? AND tag = ? LIMIT 1"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    if (yearWeekDay == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, yearWeekDay)
                    }
                    _argIndex = 2
                    if (key == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, key)
                    }
                    _argIndex = 3
                    if (tag == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, tag)
                    }
                    // Column lookup and row mapping repeat kind 1 exactly, so both branches build
                    // and return StatsEntry? the same way.
                    val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
                    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                    val _columnIndexOfCounter: Int = getColumnIndexOrThrow(_stmt, "counter")
                    val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
                    val _columnIndexOfYearWeek: Int = getColumnIndexOrThrow(_stmt, "year_week")
                    val _columnIndexOfYearWeekDay: Int = getColumnIndexOrThrow(_stmt, "year_week_day")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _result: StatsEntry?
                    if (_stmt.step()) {
                        val _tmpKey: String?
                        if (_stmt.isNull(_columnIndexOfKey)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _stmt.getText(_columnIndexOfKey)
                        }
                        val _tmpValue: String?
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpValue = null
                        } else {
                            _tmpValue = _stmt.getText(_columnIndexOfValue)
                        }
                        val _tmpCounter: Long
                        _tmpCounter = _stmt.getLong(_columnIndexOfCounter)
                        val _tmpTag: String?
                        if (_stmt.isNull(_columnIndexOfTag)) {
                            _tmpTag = null
                        } else {
                            _tmpTag = _stmt.getText(_columnIndexOfTag)
                        }
                        val _tmpYearWeek: String?
                        if (_stmt.isNull(_columnIndexOfYearWeek)) {
                            _tmpYearWeek = null
                        } else {
                            _tmpYearWeek = _stmt.getText(_columnIndexOfYearWeek)
                        }
                        val _tmpYearWeekDay: String?
                        if (_stmt.isNull(_columnIndexOfYearWeekDay)) {
                            _tmpYearWeekDay = null
                        } else {
                            _tmpYearWeekDay = _stmt.getText(_columnIndexOfYearWeekDay)
                        }
                        _result =
                            StatsEntry(
                                key = _tmpKey,
                                value = _tmpValue,
                                counter = _tmpCounter,
                                tag = _tmpTag,
                                yearWeek = _tmpYearWeek,
                                yearWeekDay = _tmpYearWeekDay
                            )
                        _result.id = _stmt.getLong(_columnIndexOfId)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
