/*
 * Room data-access implementation for StatsEntry rows, where each method wraps its arguments in a
 * query or insert object and runs it synchronously through DBUtil.performBlocking, then casts the
 * untyped result to the declared return type. Lookups pass (true, false), read-only and outside a
 * transaction, while insertStatsEntry, deleteById and deleteAll pass (false, true), writable and
 * inside a transaction. Several methods share a query class and differ only in the trailing
 * integer they pass, for example IdQuery with 5 in getById and 6 in deleteById.
 */
package com.zentetor.torteno.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import adapters.InsertAdapter;

import com.zentetor.torteno.model.StatsEntry;

import idqueries.IdQuery;

import inserts.EntityInsert;

import java.util.Collections;
import java.util.List;

import app.data.stats.StatsEntryQuery;

import app.db.LocalFileQuery;

import stats.StatsQuery;

import tablequeries.TableQuery;

public final class StatsEntryDao_Impl implements StatsEntryDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;

    /**
     * No type converters are needed; the database's getRequiredTypeConverters registers this empty
     * list under StatsEntryDao.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public StatsEntryDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
        // Not read by any method here; EntityInsert receives this DAO instance and so can reach
        // it.
        this.insertAdapter = new InsertAdapter(1);
    }

    @Override
    public long insertStatsEntry(StatsEntry stat) {
        // The boxed Long result is unboxed for the long return type, so a null result from the
        // block would throw NullPointerException.
        return (Long) DBUtil.performBlocking(this.database, false, true, new EntityInsert(26, this, stat));
    }

    @Override
    public List<StatsEntry> getByKey(String key) {
        // Each overload with an extra tag argument (getByKey, getByYearWeekKey,
        // getByYearWeekDayKey) uses a different query object from its shorter form: LocalFileQuery
        // or StatsQuery without the tag, StatsQuery or StatsEntryQuery with it.
        return (List) DBUtil.performBlocking(this.database, true, false, new LocalFileQuery(key, 21));
    }

    @Override
    public StatsEntry getByYearWeekKey(String yearWeek, String key) {
        // Single-row lookups cast straight to StatsEntry, so whatever the query object returns,
        // null included, reaches the caller unchanged.
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new StatsQuery(yearWeek, key, 0));
    }

    @Override
    public List<StatsEntry> getByKey(String key, String tag) {
        return (List) DBUtil.performBlocking(this.database, true, false, new StatsQuery(key, tag, 6));
    }

    @Override
    public StatsEntry getByYearWeekKey(String yearWeek, String key, String tag) {
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new StatsEntryQuery(yearWeek, key, tag, 2));
    }

    @Override
    public List<StatsEntry> getAll() {
        return (List) DBUtil.performBlocking(this.database, true, false, new TableQuery(6));
    }

    @Override
    public StatsEntry getById(long id) {
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new IdQuery(id, 5));
    }

    @Override
    public List<StatsEntry> getByKeyEmptyTag(String key) {
        return (List) DBUtil.performBlocking(this.database, true, false, new LocalFileQuery(key, 22));
    }

    @Override
    public StatsEntry getByYearWeekDayKey(String yearWeekDay, String key) {
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new StatsQuery(yearWeekDay, key, 5));
    }

    @Override
    public StatsEntry getByYearWeekDayKeyEmptyTag(String yearWeekDay, String key) {
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new StatsQuery(yearWeekDay, key, 4));
    }

    @Override
    public StatsEntry getByYearWeekDayKey(String yearWeekDay, String key, String tag) {
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new StatsEntryQuery(yearWeekDay, key, tag, 1));
    }

    @Override
    public List<StatsEntry> getByYearWeekDayKeyAny(String yearWeekDay, String key) {
        return (List) DBUtil.performBlocking(this.database, true, false, new StatsQuery(yearWeekDay, key, 2));
    }

    @Override
    public StatsEntry getByYearWeekKeyEmptyTag(String yearWeek, String key) {
        return (StatsEntry) DBUtil.performBlocking(this.database, true, false, new StatsQuery(yearWeek, key, 1));
    }

    @Override
    public List<StatsEntry> getByYearWeekKeyAny(String yearWeek, String key) {
        return (List) DBUtil.performBlocking(this.database, true, false, new StatsQuery(yearWeek, key, 3));
    }

    @Override
    public void deleteById(long id) {
        // The block's return value is discarded because the method returns void.
        DBUtil.performBlocking(this.database, false, true, new IdQuery(id, 6));
    }

    @Override
    public void deleteAll() {
        DBUtil.performBlocking(this.database, false, true, new TableQuery(5));
    }
}
