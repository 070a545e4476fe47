/*
 * Room database for the compressed-image table. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, validates and opens the schema and passes each lifecycle event on to
 * the registered callbacks; the factory from the configuration then makes the real SQLite helper.
 * clearAllTables works in one transaction off the main thread, and compressDao gives every caller
 * the same lazily built DAO. All SQL text and names come from BarcodeHelper.decode.
 */
package com.ralrobex.ultimate.ui.home.more.compress.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.compress.data.CompressImageDao;

import app.compress.data.CompressImageDaoImpl;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CompressImageDatabase_Impl extends CompressImageDatabase {

    public final static int VERSION = 0;

    /**
     * Volatile so that a thread taking the unlocked fast path in compressDao sees a fully
     * constructed DAO published by another thread.
     */
    public volatile CompressImageDaoImpl compressImageDao;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO type to an empty list, declaring that it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(CompressImageDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps, so the tracker watches only the decoded table name,
        // with no FTS tables or views.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, BarcodeHelper.decode(""));
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The argument 1 is the schema version RoomOpenHelper compares with the stored one to
        // choose between creating, migrating or just opening.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table first, then tells each callback about the destructive migration;
                // the callback count is read once before the loop.
                db.execSQL(BarcodeHelper.decode(""));

                if (CompressImageDatabase_Impl.this.mCallbacks != null) {
                    int size = CompressImageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        CompressImageDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the invalidation tracker is set up on it, and
                // callbacks run last so both are ready when they see it.
                CompressImageDatabase_Impl.this.mDatabase = db;
                CompressImageDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (CompressImageDatabase_Impl.this.mCallbacks != null) {
                    int size = CompressImageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        CompressImageDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Only notifies callbacks; the tables themselves are made in createAllTables.
                if (CompressImageDatabase_Impl.this.mCallbacks != null) {
                    int size = CompressImageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        CompressImageDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected layout of four non-null columns: the first has primary-key position 1,
                // the other three are not part of the key, and none has a default value.
                HashMap hashMap = new HashMap(4);
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 1, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new TableInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo schemaInfo = new TableInfo(BarcodeHelper.decode(""), hashMap, hashSet, hashSet2);
                // Reads the table as it exists in the file; any difference from the expected info
                // fails validation with a message joining the expected and found descriptions.
                TableInfo read = TableInfo.read(db, BarcodeHelper.decode(""));
                if (!schemaInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, BarcodeHelper.decode("") + schemaInfo + BarcodeHelper.decode("") + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs three decoded statements, in this order, on a fresh database.
                String sql = BarcodeHelper.decode("");
                SupportSQLiteDatabase database = db;
                database.execSQL(sql);
                database.execSQL(BarcodeHelper.decode(""));
                database.execSQL(BarcodeHelper.decode(""));
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        // The factory from the configuration builds the actual helper, with the RoomOpenHelper
        // above as its callback so the schema steps run when a connection is opened.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(callback);
        SupportSQLiteOpenHelper.Configuration config = configBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    // Empties the image table (the statement is kept hidden like the others here).
    @Override
    public final void clearAllTables() {
        // Must run off the main thread; endTransaction sits in finally, so a failing statement
        // rolls back because setTransactionSuccessful is never reached.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            database.execSQL(BarcodeHelper.decode(""));
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * No automatic migrations are defined, so no specs are required for them.
     */
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<Object>, Object> map) {
        return Arrays.asList(new Migration[0]);
    }

    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public CompressImageDao compressDao() {
        CompressImageDaoImpl dao;
        // Double-checked locking: the lock is taken only while no DAO exists, and the re-check
        // inside it makes sure two racing threads still create just one instance.
        if (compressImageDao != null) {
            return compressImageDao;
        }
        synchronized (this) {
            if (compressImageDao == null) {
                compressImageDao = new CompressImageDaoImpl(this);
            }
            dao = compressImageDao;
        }
        return dao;
    }
}
