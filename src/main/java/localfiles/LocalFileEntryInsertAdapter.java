/*
 * Supplies the SQL and bindings that Room's insert adapter runs for each LocalFileEntry. Because
 * of OR REPLACE, a row that collides on a unique key is deleted and the new one is inserted in its
 * place.
 */
package localfiles;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.zentetor.onelib.model.LocalFileEntry;

/**
 * Insert adapter of the `local_file` table: a row of the same user and path is replaced.
 */
public final class LocalFileEntryInsertAdapter extends EntityInsertAdapter<LocalFileEntry> {
    public final int kind;

    public LocalFileEntryInsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `local_file` (`userId`,`filePath`,`isUploaded`,`inQueueForUpload`,`isUploading`,`inProgress`,`failedToUpload`,`jobTracked`,`cancelled`,`jobId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, LocalFileEntry entity) {
        // Placeholders are numbered from 1 in the column order of the INSERT list; booleans are
        // stored as 1 or 0, so an uploaded entry binds 1 at position 3 and a queued one 1 at
        // position 4.
        statement.bindText(1, entity.getUserId());
        statement.bindText(2, entity.getPath());
        statement.bindLong(3, entity.isUploaded() ? 1 : 0);
        statement.bindLong(4, entity.getInQueueForUpload() ? 1 : 0);
        statement.bindLong(5, entity.isUploading() ? 1 : 0);
        statement.bindLong(6, entity.getInProgress() ? 1 : 0);
        statement.bindLong(7, entity.getFailedToUpload() ? 1 : 0);
        statement.bindLong(8, entity.getJobTracked() ? 1 : 0);
        statement.bindLong(9, entity.getCancelled() ? 1 : 0);
        // jobId may be null, and then binds SQL NULL instead of text.
        if (entity.getJobId() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, entity.getJobId());
        }
    }
}
