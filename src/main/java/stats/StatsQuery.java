/*
 * Runs one of seven fixed SELECT queries on the stats table, chosen by queryType, and turns the
 * rows into StatsEntry objects. An instance carries the query choice and two string arguments, and
 * invoke receives the connection as its Function1 argument. Each branch prepares a statement,
 * binds firstArg and secondArg to the two placeholders, finds column positions by name, steps
 * through the rows and closes the statement on both the normal and the failing path. Cases 0, 1, 4
 * and 5 return one entry or null, while cases 2, 3 and the default return a list that may be
 * empty. Any throwable leaves invoke unchanged through sneakyThrow.
 */
package stats;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.zentetor.torteno.model.StatsEntry;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Function1 is used raw, so invoke takes and returns Object. The result is a StatsEntry, null or
 * an ArrayList depending on queryType, so whoever reads it has to know which query it asked for.
 */
public final class StatsQuery implements Function1 {
    // Selects which stats query is run by invoke.
    public final int queryType;
    /**
     * Bound to placeholder 1: year_week for cases 0, 1 and 3, year_week_day for cases 2, 4 and 5,
     * and key for any other queryType.
     */
    public final String firstArg;
    /**
     * Bound to placeholder 2: key for cases 0 to 5, and tag for any other queryType.
     */
    public final String secondArg;

    /**
     * Parameter order (firstArg, secondArg, queryType) differs from field order. Values are stored
     * as given with no check, and a null later binds as SQL NULL.
     */
    public StatsQuery(String firstArg, String secondArg, int queryType) {
        this.queryType = queryType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * The argument is cast to SQLiteConnection, so passing anything else fails with
     * ClassCastException, which the outer catch rethrows. A new statement is prepared on every
     * call and never reused.
     */
    @Override
    public final Object invoke(Object connection) {
        try {
            // Values 0 to 5 pick a specific query. Any other value, negative or larger, falls to
            // the default branch.
            switch (queryType) {
                case 0: {
                    // Single-row lookup by week and key: placeholder 1 is year_week, placeholder 2
                    // is key, and LIMIT 1 stops after the first match. The brackets quote key as a
                    // column name.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE year_week = ? AND [key] = ? LIMIT 1");

                    // Binding the first argument has its own try so that the statement is closed
                    // if binding fails, rather than left open on that path.
                    try {
                        // A null argument binds SQL NULL, and year_week = NULL is never true in
                        // SQL. A null firstArg therefore finds nothing, and this branch returns
                        // null.
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    // Unassigned until the try below finishes; every path through it either sets
                    // this or throws.
                    StatsEntry result;

                    // This try covers the second bind, the column lookups and the read, so a
                    // failure in any of them still closes the statement before the error is
                    // rethrown.
                    try {
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        // Columns are found by name because the query uses SELECT *, so the
                        // table's column order does not matter. A missing column makes
                        // getColumnIndexOrThrow throw before any row is read.
                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        // step returns false when no row matched, which gives the null result.
                        // Only one step is taken, matching LIMIT 1.
                        if (statement.step()) {
                            // Each text column is checked with isNull before getText, so SQL NULL
                            // becomes Java null.
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            // counter and id are primitive longs and are read with no isNull
                            // check, unlike the text columns.
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            // The constructor takes no id, so the row id is set afterwards with
                            // setId.
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            result = entry;
                        } else {
                            result = null;
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    // Closed here on the success path. The catch blocks above close it only when
                    // something throws, so each path closes it once.
                    statement.close();
                    return result;
                }

                case 1: {
                    // Same as case 0, except that only rows whose tag IS NULL qualify. Example:
                    // with rows (W, K, tag T) and (W, K, no tag), this returns the untagged row,
                    // while case 0 may return either.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE year_week = ? AND tag IS NULL AND [key] = ? LIMIT 1");

                    try {
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    StatsEntry result;

                    try {
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        // A week and key that exist only with a tag set give null here.
                        if (statement.step()) {
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            result = entry;
                        } else {
                            result = null;
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    statement.close();
                    return result;
                }

                case 2: {
                    // Returns every row for one day and key, tagged or not, with no LIMIT.
                    // Placeholder 1 is year_week_day here, not year_week.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE year_week_day = ? AND [key] = ?");

                    try {
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    // Declared outside the try so that it can be returned after the statement is
                    // closed.
                    ArrayList entries;

                    try {
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        // Created only after all column lookups succeed, so a missing column
                        // throws before any list exists.
                        entries = new ArrayList<>();

                        // Each step yields one row, and the loop ends when step returns false, so
                        // no match gives an empty list, never null. Example: three rows for day D
                        // and key K give a list of three entries in the order SQLite returns them.
                        while (statement.step()) {
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            entries.add(entry);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    statement.close();
                    return entries;
                }

                case 3: {
                    // Week-wide form of case 2: every row whose year_week equals firstArg and
                    // whose key matches, with any tag. Case 0 stops after one such row.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE year_week = ? AND [key] = ?");

                    try {
                        // Example: queryType 3 with a null firstArg binds NULL, year_week = NULL
                        // matches no row, and the result is an empty list.
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    ArrayList entries;

                    try {
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        entries = new ArrayList<>();

                        while (statement.step()) {
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            entries.add(entry);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    statement.close();
                    return entries;
                }

                case 4: {
                    // Day-level form of case 1: the first untagged row for year_week_day and key,
                    // or null if there is none.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE year_week_day = ? AND tag IS NULL AND [key] = ? LIMIT 1");

                    try {
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    StatsEntry result;

                    try {
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        // With no ORDER BY, when several untagged rows match, which one comes back
                        // is left to SQLite.
                        if (statement.step()) {
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            result = entry;
                        } else {
                            result = null;
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    statement.close();
                    return result;
                }

                case 5: {
                    // Day-level form of case 0: the first row for year_week_day and key, whatever
                    // its tag. When tagged and untagged rows both match, the query does not fix
                    // which one LIMIT 1 keeps.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE year_week_day = ? AND [key] = ? LIMIT 1");

                    try {
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    StatsEntry result;

                    try {
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        if (statement.step()) {
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            result = entry;
                        } else {
                            result = null;
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    statement.close();
                    return result;
                }

                default: {
                    // The placeholders swap roles here: firstArg binds to key and secondArg to
                    // tag. year_week_day IS NOT NULL keeps only rows that carry a day value,
                    // across every week and day.
                    SQLiteStatement statement = ((SQLiteConnection) connection)
                            .prepare("SELECT * FROM stats WHERE [key] = ? AND tag = ? AND year_week_day IS NOT NULL");

                    try {
                        if (firstArg == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, firstArg);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    ArrayList entries;

                    try {
                        // A null secondArg binds tag = NULL, which never matches, so this branch
                        // cannot fetch untagged rows and returns an empty list.
                        if (secondArg == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, secondArg);
                        }

                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                        int counterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "counter");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        int yearWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "year_week");
                        int yearWeekDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                                "year_week_day");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        // Empty when no tagged day-level row exists for the key.
                        entries = new ArrayList<>();

                        while (statement.step()) {
                            String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                            String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                            long counter = statement.getLong(counterIndex);
                            String tag = statement.isNull(tagIndex) ? null : statement.getText(tagIndex);
                            String yearWeek = statement.isNull(yearWeekIndex) ? null
                                    : statement.getText(yearWeekIndex);
                            String yearWeekDay = statement.isNull(yearWeekDayIndex) ? null
                                    : statement.getText(yearWeekDayIndex);
                            StatsEntry entry = new StatsEntry(key, value, counter, tag, yearWeek, yearWeekDay);
                            entry.setId(statement.getLong(idIndex));
                            entries.add(entry);
                        }
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }

                    statement.close();
                    return entries;
                }
            }
        } catch (Throwable thrown) {
            // Writing throw in front of sneakyThrow tells the compiler that this branch ends here.
            // sneakyThrow always throws itself, so it never returns a value. The inner catches
            // have already closed their statement before an error reaches this point.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable object is
        // thrown as it is. At the call site T is inferred as RuntimeException, which is why invoke
        // needs no throws clause.
        throw (T) thrown;
    }

}
