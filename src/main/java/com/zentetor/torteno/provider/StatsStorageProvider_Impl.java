/*
 * Room database implementation for the stats store, tracking a single table named stats. It
 * supplies the open delegate, an invalidation tracker, no migrations or auto-migration specs, and
 * one lazily created StatsEntryDao. statsEntryDao uses double-checked locking on a volatile field,
 * so concurrent callers share one DAO instance.
 */
package com.zentetor.torteno.provider;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import com.zentetor.torteno.dao.StatsEntryDao;
import com.zentetor.torteno.dao.StatsEntryDao_Impl;

import app.torteno.callbacks.StatsStorageOpenDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatsStorageProvider_Impl extends StatsStorageProvider {
    public static final int VERSION = 0;
    /**
     * volatile makes a DAO published inside the lock visible to threads reading it without the
     * lock.
     */
    public volatile StatsEntryDao_Impl cachedStatsEntryDao;

    @Override
    @NonNull
    public RoomOpenDelegate createOpenDelegate() {
        return new StatsStorageOpenDelegate(this);
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map map = new HashMap();
        // Keyed by the DAO interface; the value is the DAO's own empty converter list.
        map.put(StatsEntryDao.class, StatsEntryDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public void clearAllTables() {
        // Only the stats table is cleared, the same single table the invalidation tracker is
        // given.
        super.performClear(false, "stats");
    }

    @Override
    public StatsEntryDao statsEntryDao() {
        // Fast path without locking once the DAO exists.
        if (this.cachedStatsEntryDao != null) {
            return this.cachedStatsEntryDao;
        }
        StatsEntryDao_Impl dao;
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO between
            // the first check and entering the lock.
            if (this.cachedStatsEntryDao == null) {
                this.cachedStatsEntryDao = new StatsEntryDao_Impl(this);
            }
            dao = this.cachedStatsEntryDao;
        }
        return dao;
    }

    // The open delegate lives in another package and reaches the protected set-up through this.
    public final void initInvalidationTracker(@NonNull SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker is given no extra table mappings and watches only
        // stats.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "stats");
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // A new empty list on each call: the stats store declares no auto-migrations.
        return new ArrayList();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
}
