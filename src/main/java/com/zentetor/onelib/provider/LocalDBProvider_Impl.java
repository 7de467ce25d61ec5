/*
 * Room database implementation for one table, local_file, reached through one LocalFileDao. Room
 * calls the create and get methods while it builds the database. The open delegate handles the
 * schema, the invalidation tracker watches local_file for changes, and the migration and converter
 * methods report what must be supplied. The DAO is created on first request and then shared.
 */
package com.zentetor.onelib.provider;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import com.zentetor.onelib.dao.LocalFileDao;
import com.zentetor.onelib.dao.LocalFileDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.firmware2.LocalDbOpenDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDBProvider_Impl extends LocalDBProvider {
  public static final int DEFAULT_VALUE = 0;

  // Volatile so that the unsynchronized null check in localFileDao sees a fully built instance.
  public volatile LocalFileDao_Impl localFileDaoImpl;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new LocalDbOpenDelegate(this);
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "local_file");
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no views or shadow tables are mapped, so only local_file itself is
    // tracked.
    final HashMap<String, String> backingFieldMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> shadowTablesMap = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this,
      backingFieldMap, shadowTablesMap, "local_file");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the supplied spec map is ignored and the list stays
    // empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class, so Room can check that every converter the DAO needs has been
    // registered.
    _typeConvertersMap.put(LocalFileDao.class, LocalFileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The open delegate is a class of its own, outside Room's package, so it starts the
  // invalidation tracker through this.
  public void initInvalidationTracker(@NonNull SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public LocalFileDao localFileDao() {
    // Double-checked locking: the fast path skips the lock once the DAO is built. The second check
    // inside the lock stops two threads from each creating a DAO.
    if (localFileDaoImpl != null) {
      return localFileDaoImpl;
    } else {
      synchronized(this) {
        if(localFileDaoImpl == null) {
          localFileDaoImpl = new LocalFileDao_Impl(this);
        }
        return localFileDaoImpl;
      }
    }
  }
}
