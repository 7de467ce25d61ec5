/*
 * Implements LocalFileDao over a Room database by handing one task object per call to DBUtil.
 * Writes of entry lists go through FileEntryWriteTask, and the path delete builds its SQL here for
 * SwitchCallback. Every other method passes userId and a number to LocalFileQuery, and each method
 * uses a different number. Reads run read-only with no transaction, while writes run writable
 * inside a transaction. Each call runs blocking, except the four that take a Continuation and run
 * suspending.
 */
package com.zentetor.onelib.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import helpers.StringBuilderFactory;

import app.db.LocalFileQuery;

import app.dispatch.SwitchCallback;

import com.zentetor.onelib.model.LocalFileEntry;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import localfiles.LocalFileEntryUpdateAdapter;
import localfiles.FileEntryWriteTask;
import localfiles.LocalFileEntryInsertAdapter;

public final class LocalFileDao_Impl implements LocalFileDao {
  /**
   * Public so the task objects, which receive this DAO, can reach the database and the two
   * adapters.
   */
  public final RoomDatabase database;

  public final LocalFileEntryInsertAdapter __insertAdapterOfLocalFileEntry;

  public final LocalFileEntryUpdateAdapter __updateAdapterOfLocalFileEntry;

  public LocalFileDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    // The insert and update adapters are created once per DAO and shared by every call.
    this.__insertAdapterOfLocalFileEntry = new LocalFileEntryInsertAdapter(0);
    this.__updateAdapterOfLocalFileEntry = new LocalFileEntryUpdateAdapter();
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list: this DAO declares no type converters.
    return Collections.emptyList();
  }

  @Override
  public void addFilesToUpload(final List<LocalFileEntry> files) {
    // addFilesToUpload and updateFiles differ only in the final task argument, 1 here and 0 there;
    // both pass this DAO and the same list.
    FileEntryWriteTask _runner = new FileEntryWriteTask(this, files, 1);
    // In DBUtil.performBlocking, the flags false and true mean not read-only and inside a
    // transaction. A multi-entry write therefore commits or rolls back as one unit.
    DBUtil.performBlocking(database, false, true, _runner);
  }

  @Override
  public void updateFiles(final List<LocalFileEntry> files) {
    FileEntryWriteTask _runner = new FileEntryWriteTask(this, files, 0);
    DBUtil.performBlocking(database, false, true, _runner);
  }

  @Override
  public void deleteFilesByPath(final List<String> filePaths) {
    // The IN list is sized at run time. For three paths the SQL is DELETE FROM local_file WHERE
    // filePath IN (?,?,?), and an empty list yields IN () with no placeholders. The paths
    // themselves go to SwitchCallback beside the SQL, not into the string.
    final StringBuilder _sb = StringBuilderFactory.create("DELETE FROM local_file WHERE filePath IN (");
    final int _inputSize = filePaths.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    SwitchCallback _callable = new SwitchCallback(19, _sql, filePaths);
    DBUtil.performBlocking(database, false, true, _callable);
  }

  @Override
  public void updateUploadingToQueued(final String userId) {
    // Blocking writes keyed by userId use the same false, true flags as the entry-list writes.
    LocalFileQuery _callable = new LocalFileQuery(userId, 3);
    DBUtil.performBlocking(database, false, true, _callable);
  }

  @Override
  public List<LocalFileEntry> getFilesInQueueOrUploading(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 4);
    // Reads pass true, false, meaning read-only and no transaction. The untyped result is cast to
    // the entry list.
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public List<LocalFileEntry> getFilesInQueueOrProgressNotUploading(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 15);
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public List<LocalFileEntry> getFilesInProgress(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 7);
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public List<LocalFileEntry> getFilesInProgressFailedToUpload(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 6);
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public List<LocalFileEntry> getFilesInProgressNotUploaded(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 17);
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public void removeFilesInProgressNotUploaded(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 10);
    DBUtil.performBlocking(database, false, true, _callable);
  }

  @Override
  public List<LocalFileEntry> getRemainingFilesToUpload(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 11);
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public Object getFilesCancelled(final String userId,
      final Continuation<? super List<LocalFileEntry>> $completion) {
    final LocalFileQuery _supplier = new LocalFileQuery(userId, 9);
    // Suspending form: the return is whatever performSuspending gives, either the list or the
    // coroutine suspension marker. The raw Continuation cast drops the generic type to fit the
    // call.
    return DBUtil.performSuspending(database, true, false, _supplier, (Continuation) $completion);
  }

  @Override
  public Object getFilesTracked(final String userId,
      final Continuation<? super List<LocalFileEntry>> $completion) {
    final LocalFileQuery _supplier = new LocalFileQuery(userId, 13);
    return DBUtil.performSuspending(database, true, false, _supplier, (Continuation) $completion);
  }

  @Override
  public Object pauseUpload(final String userId, final Continuation<? super Unit> $completion) {
    final LocalFileQuery _supplier = new LocalFileQuery(userId, 5);
    // Suspending writes keep the writable, in-transaction flags, and complete with Unit instead of
    // a list.
    return DBUtil.performSuspending(database, false, true, _supplier, (Continuation) $completion);
  }

  @Override
  public Object cancelFilesInQueueOrUploading(final String userId,
      final Continuation<? super Unit> $completion) {
    final LocalFileQuery _supplier = new LocalFileQuery(userId, 12);
    return DBUtil.performSuspending(database, false, true, _supplier, (Continuation) $completion);
  }

  @Override
  public List<LocalFileEntry> getAllFiles(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 14);
    return (List<LocalFileEntry>) DBUtil.performBlocking(database, true, false, _callable);
  }

  @Override
  public void removeAllFailedFiles(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 16);
    DBUtil.performBlocking(database, false, true, _callable);
  }

  @Override
  public void removeAllInProgressStatus(final String userId) {
    LocalFileQuery _callable = new LocalFileQuery(userId, 8);
    DBUtil.performBlocking(database, false, true, _callable);
  }
}
