/*
 * Supplies the SQL and bindings for Room's update adapter: each entry rewrites all ten columns of
 * the row found by its user id and file path. OR ABORT ends the statement with an error on a
 * constraint violation, and an entry with no matching row changes nothing.
 */
package localfiles;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.zentetor.onelib.model.LocalFileEntry;

/**
 * Update adapter of the `local_file` table: writes every column of the row with the entry's
 * user and path.
 */
public final class LocalFileEntryUpdateAdapter extends EntityDeleteOrUpdateAdapter<LocalFileEntry> {
    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `local_file` SET `userId` = ?,`filePath` = ?,`isUploaded` = ?,`inQueueForUpload` = ?,`isUploading` = ?,`inProgress` = ?,`failedToUpload` = ?,`jobTracked` = ?,`cancelled` = ?,`jobId` = ? WHERE `userId` = ? AND `filePath` = ?";
    }

    @Override
    protected void bind(SQLiteStatement statement, LocalFileEntry entity) {
        // Positions 1 to 10 are the SET values in column order, with booleans as 1 or 0.
        statement.bindText(1, entity.getUserId());
        statement.bindText(2, entity.getPath());
        statement.bindLong(3, entity.isUploaded() ? 1 : 0);
        statement.bindLong(4, entity.getInQueueForUpload() ? 1 : 0);
        statement.bindLong(5, entity.isUploading() ? 1 : 0);
        statement.bindLong(6, entity.getInProgress() ? 1 : 0);
        statement.bindLong(7, entity.getFailedToUpload() ? 1 : 0);
        statement.bindLong(8, entity.getJobTracked() ? 1 : 0);
        statement.bindLong(9, entity.getCancelled() ? 1 : 0);
        // A null jobId clears the column to SQL NULL.
        if (entity.getJobId() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, entity.getJobId());
        }
        // Positions 11 and 12 fill the WHERE clause with the same user and path bound in SET, so
        // the key columns are rewritten with the values they were found by.
        statement.bindText(11, entity.getUserId());
        statement.bindText(12, entity.getPath());
    }
}
