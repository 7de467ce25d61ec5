/*
 * Wraps one list write on the local file DAO as a function of a connection: mode 1 inserts every
 * entry through the DAO's insert adapter, and any other mode runs the update adapter over them. It
 * returns Unit, so callers get no row ids or counts.
 */
package localfiles;

import androidx.sqlite.SQLiteConnection;

import com.zentetor.onelib.dao.LocalFileDao_Impl;
import com.zentetor.onelib.model.LocalFileEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The DAO's list writes, run on Room's connection: mode 1 inserts the entries, mode 0 updates
 * their rows.
 */
public final class FileEntryWriteTask implements Function1<SQLiteConnection, Object> {
    public final LocalFileDao_Impl dao;
    public final List<LocalFileEntry> files;
    public final int mode;

    public FileEntryWriteTask(LocalFileDao_Impl dao, List<LocalFileEntry> files, int mode) {
        this.dao = dao;
        this.files = files;
        this.mode = mode;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Only 1 selects the insert; every other mode value updates.
        if (mode == 1) {
            dao.__insertAdapterOfLocalFileEntry.insert(connection, files);
        } else {
            dao.__updateAdapterOfLocalFileEntry.handleMultiple(connection, files);
        }
        return Unit.INSTANCE;
    }
}
