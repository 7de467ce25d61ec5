/*
 * Tells Room how to create, drop, open and check the single-table stats database. Creation builds
 * the stats table and a master table row that holds the identity hash passed to super. Opening
 * starts the database's invalidation tracker. Validation compares the expected column layout with
 * the one read from the connection.
 */
package app.torteno.callbacks;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.zentetor.torteno.provider.StatsStorageProvider_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class StatsStorageOpenDelegate extends RoomOpenDelegate {
    public final StatsStorageProvider_Impl database;

    public StatsStorageOpenDelegate(StatsStorageProvider_Impl database) {
        // The schema version is 1, and the first hash string is the same value written into
        // room_master_table below.
        super(1, "b9dab71b57b91a16c0738380d9c24b78", "c00988411928add01a3c1f71de2cdf02");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection _connection) {
        // id is the auto-incrementing primary key and counter is the only other NOT NULL column,
        // so all other columns accept null.
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `stats` (`key` TEXT, `value` TEXT, `counter` INTEGER NOT NULL, `tag` TEXT, `year_week` TEXT, `year_week_day` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps one master row, overwritten on every
        // create.
        SQLite.execSQL(_connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9dab71b57b91a16c0738380d9c24b78')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection _connection) {
        // Only the stats table is dropped; room_master_table is left in place.
        SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `stats`");
    }

    @Override
    public final void onPostMigrate(SQLiteConnection _connection) {
    }

    @Override
    public final void onCreate(SQLiteConnection _connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection _connection) {
        // Opening the database connects it to the invalidation tracker, which observes changes.
        this.database.initInvalidationTracker(_connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection _connection) {
        // Before a migration, FTS sync triggers are removed from the connection.
        DBUtil.dropFtsSyncTriggers(_connection);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection _connection) {
        // Each Column gives the name, type, not-null flag, primary-key position, default value and
        // a created-from marker; only counter and id are not null, and id is at primary-key
        // position 1.
        HashMap<String, TableInfo.Column> _columnsStats = new HashMap<>(7);
        _columnsStats.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsStats.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsStats.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, 1));
        _columnsStats.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsStats.put("year_week", new TableInfo.Column("year_week", "TEXT", false, 0, null, 1));
        _columnsStats.put("year_week_day", new TableInfo.Column("year_week_day", "TEXT", false, 0, null, 1));
        _columnsStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysStats = new HashSet<>(0);
        // No foreign keys or indices are expected, so any that exist on the real table make
        // validation fail.
        HashSet<TableInfo.Index> _indicesStats = new HashSet<>(0);
        TableInfo _infoStats = new TableInfo("stats", _columnsStats, _foreignKeysStats, _indicesStats);
        TableInfo _existingStats = TableInfo.read(_connection, "stats");
        // Any difference in columns, keys or indices gives an invalid result whose message prints
        // the expected and found tables.
        if (!_infoStats.equals(_existingStats)) {
            return new RoomOpenDelegate.ValidationResult(false, "stats(com.zentetor.torteno.model.StatsEntry).\n Expected:\n" + _infoStats + "\n Found:\n" + _existingStats);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
