/*
 * Room drives this delegate through the database's life: createAllTables builds the schema on a
 * new file, dropAllTables clears it before a destructive rebuild, onOpen hooks up invalidation
 * tracking, and onValidateSchema checks the live table against the expected one. The hash literal
 * appears both in the constructor and in createAllTables, so the two must change together.
 */
package app.firmware2;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.zentetor.onelib.provider.LocalDBProvider_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open delegate of the upload database, schema version 1, which holds the single
 * `local_file` table (one row per user and file path).
 */
public final class LocalDbOpenDelegate extends RoomOpenDelegate {
    public final LocalDBProvider_Impl database;

    public LocalDbOpenDelegate(LocalDBProvider_Impl database) {
        // The first hash is also written into room_master_table by createAllTables; Room compares
        // the stored one on open.
        super(1, "1772f1edabfc660020ee754e925a4642", "1772f1edabfc660020ee754e925a4642");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection _connection) {
        // The composite key makes each (userId, filePath) pair unique, and every column except
        // jobId is NOT NULL; the column list in onValidateSchema must match this statement
        // exactly.
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `local_file` (`userId` TEXT NOT NULL, `filePath` TEXT NOT NULL, `isUploaded` INTEGER NOT NULL, `inQueueForUpload` INTEGER NOT NULL, `isUploading` INTEGER NOT NULL, `inProgress` INTEGER NOT NULL, `failedToUpload` INTEGER NOT NULL, `jobTracked` INTEGER NOT NULL, `cancelled` INTEGER NOT NULL, `jobId` TEXT, PRIMARY KEY(`userId`, `filePath`))");
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row at id 42, so running createAllTables again rewrites the
        // hash instead of adding a second row.
        SQLite.execSQL(_connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1772f1edabfc660020ee754e925a4642')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection _connection) {
        // Only local_file is dropped; room_master_table stays, and the next createAllTables
        // overwrites its row.
        SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `local_file`");
    }

    @Override
    public final void onCreate(SQLiteConnection _connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection _connection) {
        // This runs on every open, not only the first, so Room's invalidation tracking covers each
        // connection it opens.
        this.database.initInvalidationTracker(_connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection _connection) {
        DBUtil.dropFtsSyncTriggers(_connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection _connection) {
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection _connection) {
        // Columns as LocalFileEntry declares them: the key is userId then filePath.
        HashMap<String, TableInfo.Column> _columns = new HashMap<>(10);
        // The arguments are the name, the SQL type, notNull, the position in the primary key (0
        // when outside it), the default value and the source flag; userId at 1 and filePath at 2
        // set the key order.
        _columns.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columns.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 2, null, 1));
        _columns.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, 1));
        _columns.put("inQueueForUpload", new TableInfo.Column("inQueueForUpload", "INTEGER", true, 0, null, 1));
        _columns.put("isUploading", new TableInfo.Column("isUploading", "INTEGER", true, 0, null, 1));
        _columns.put("inProgress", new TableInfo.Column("inProgress", "INTEGER", true, 0, null, 1));
        _columns.put("failedToUpload", new TableInfo.Column("failedToUpload", "INTEGER", true, 0, null, 1));
        _columns.put("jobTracked", new TableInfo.Column("jobTracked", "INTEGER", true, 0, null, 1));
        _columns.put("cancelled", new TableInfo.Column("cancelled", "INTEGER", true, 0, null, 1));
        _columns.put("jobId", new TableInfo.Column("jobId", "TEXT", false, 0, null, 1));
        TableInfo _info = new TableInfo("local_file", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo _existing = TableInfo.read(_connection, "local_file");
        if (!_info.equals(_existing)) {
            // A false result makes Room fail the open, and the message shows both schemas so the
            // differing column can be found.
            return new RoomOpenDelegate.ValidationResult(false, "local_file(com.zentetor.onelib.model.LocalFileEntry).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
