/*
 * Room database implementation for notification records. It builds the SQLite open helper with
 * version-1 schema callbacks, creates the invalidation tracker, clears the table and hands out one
 * shared DAO. Room calls createOpenHelper when the database is built. The delegate then creates,
 * opens, validates or drops tables, and forwards create, open and destructive-migration events to
 * any registered callbacks.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification.db;

import MELVETRO.NotifyDao;
import MELVETRO.NotifyDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyInfoDB_Impl extends NotifyInfoDB {
    public volatile NotifyDaoImpl notifyInfoDaoCache;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO is listed with an empty converter list, so Room requires no type converters for
        // it.
        map.put(NotifyDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version; the two trailing strings are the identity and
        // legacy hashes Room compares with the stored ones to detect a schema change.
        RoomOpenHelper schemaHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void onCreate(SupportSQLiteDatabase database) {
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase database) {
                // The database is stored and the invalidation tracker set up before user callbacks
                // run, so those callbacks already see a ready database.
                NotifyInfoDB_Impl.this.mDatabase = database;
                NotifyInfoDB_Impl.this.internalInitInvalidationTracker(database);
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase database) {
                // Full-text search sync triggers are dropped before any migration runs.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase database) {
                // Tables are dropped first, then each callback gets onDestructiveMigration with
                // the emptied database.
                database.execSQL(BarcodeHelper.decode(""));
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase database) {
                database.execSQL(BarcodeHelper.decode(""));
                database.execSQL(BarcodeHelper.decode(""));
                database.execSQL(BarcodeHelper.decode(""));
            }

            // Compares the expected table layout with the one found in the database.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                Map<String, TableInfo.Column> hashMap = new HashMap(5);
                // Five non-null columns are expected; the first has primary key position 1 and the
                // rest have position 0, meaning they are not part of the key.
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 1, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                // The expected table has no foreign keys and no indices, so a live table with
                // either fails the check.
                Set<TableInfo.ForeignKey> hashSet = new HashSet(0);
                Set<TableInfo.Index> hashSet2 = new HashSet(0);
                TableInfo conditionalProperty = new TableInfo(BarcodeHelper.decode(""), hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(database, BarcodeHelper.decode(""));
                if (!conditionalProperty.equals(existing)) {
                    // On a mismatch the result is invalid, and its message contains both the
                    // expected and the found table description.
                    return new RoomOpenHelper.ValidationResult(false, BarcodeHelper.decode("") + conditionalProperty + BarcodeHelper.decode("") + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        Context context = configuration.context;
        // The actual SQLite helper comes from the configured factory, given the database name and
        // this Room helper as its callback.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(configuration.name);
        builder.callback(schemaHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables and no views take part in change tracking.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), BarcodeHelper.decode(""));
    }

    // Empties the notification table (the statement is kept hidden like the others here).
    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, since clearing does blocking disk work.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            database.execSQL(BarcodeHelper.decode(""));
            setTransactionSuccessful();
        } finally {
            // endTransaction runs even on failure; without setTransactionSuccessful it rolls the
            // change back.
            endTransaction();
        }
    }

    @Override
    public final NotifyDao notifyInfoDao() {
        NotifyDaoImpl notifyInfoDaoImpl;
        // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO
        // exists, and the recheck inside the lock stops two threads from creating separate DAOs.
        if (notifyInfoDaoCache != null) {
            return notifyInfoDaoCache;
        }

        synchronized (this) {
            if (notifyInfoDaoCache == null) {
                notifyInfoDaoCache = new NotifyDaoImpl(this);
            }

            notifyInfoDaoImpl = notifyInfoDaoCache;
        }

        return notifyInfoDaoImpl;
    }
}
