/*
 * Room implementation of RequestLimitDB at schema version 1. createOpenHelper supplies a delegate
 * that creates, drops and validates a single table, and it forwards create, open and
 * destructive-migration events to the registered callbacks. clearAllTables empties RequestEntity
 * inside a transaction, and requestDao lazily builds one shared RequestDao_Impl. Table and column
 * names, the SQL and the identity hashes come from BarcodeHelper.decode.
 */
package com.ralrobex.ultimate.core.ad.impl.limit.request.db;

import app.datamatrix.BarcodeHelper;
import dao.RequestDao;
import dao.RequestDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestLimitDB_Impl extends RequestLimitDB {
    /**
     * volatile, so the unlocked first read in requestDao sees a fully constructed instance.
     */
    public volatile RequestDao_Impl requestDao;

    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or view dependencies are tracked beyond the
        // single table name passed last.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, BarcodeHelper.decode(""));
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version. The two strings after the delegate are the
        // identity hash and the legacy hash, which Room compares with the stored value to detect
        // schema changes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the schema first, then lets each registered callback react to the
                // destructive migration.
                db.execSQL(BarcodeHelper
                        .decode(""));
                List list = RequestLimitDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.mCallbacks.get(i)
                                .onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker is initialized before user
                // callbacks run, so the callbacks can already query and observe tables.
                RequestLimitDB_Impl.this.mDatabase = db;
                RequestLimitDB_Impl.this.internalInitInvalidationTracker(db);
                List list = RequestLimitDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.mCallbacks.get(i)
                                .onOpen(db);
                    }
                }
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected table has two NOT NULL columns. The int argument is the primary-key
                // position: the first column is the sole key (position 1) and the second is not a
                // key (0). The trailing 1 marks both columns as created from the entity.
                HashMap hashMap = new HashMap(2);
                hashMap.put(BarcodeHelper
                        .decode(""),
                        new TableInfo.Column(BarcodeHelper.decode(""),
                                BarcodeHelper.decode(""), true, 1, null, 1));
                hashMap.put(BarcodeHelper
                        .decode(""),
                        new TableInfo.Column(BarcodeHelper.decode(""),
                                BarcodeHelper.decode(""), true, 0, null, 1));
                // The expected table has no foreign keys and no indices.
                TableInfo expected = new TableInfo(BarcodeHelper.decode(""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, BarcodeHelper.decode(""));
                // Any difference fails validation with a message that joins the expected and found
                // table info, and Room then refuses to open the database.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            BarcodeHelper.decode("") + expected
                                    + BarcodeHelper.decode("") + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Three SQL statements run when the database file is first created.
                db.execSQL(BarcodeHelper
                        .decode(""));
                db.execSQL(BarcodeHelper.decode(""));
                db.execSQL(BarcodeHelper.decode(""));
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List list = RequestLimitDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.mCallbacks.get(i)
                                .onCreate(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before a migration runs; onPostMigrate does nothing
                // afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }
        }, BarcodeHelper.decode(""),
                BarcodeHelper.decode(""));
        // The helper configuration reuses Room's context and file name. The RoomOpenHelper is set
        // as the SQLite callback, so its delegate receives the create, migrate and open events.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration openHelperConfig = builder.build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, because the delete below blocks on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes the rows but keeps the table. The finally block always ends the transaction,
            // and if setTransactionSuccessful was never reached, the delete is rolled back.
            db.execSQL("DELETE FROM `RequestEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitDB
    public final RequestDao requestDao() {
        // Double-checked locking: the unlocked read skips synchronizing once the DAO exists, and
        // the locked re-check stops two threads from creating two instances.
        if (this.requestDao != null) {
            return this.requestDao;
        }
        synchronized (this) {
            if (this.requestDao == null) {
                this.requestDao = new RequestDao_Impl(this);
            }
            return this.requestDao;
        }
    }

    public final List<Migration> getAutoMigrations(@NonNull Map<Class<Object>, Object> map) {
        // No auto-migrations are declared, which matches the empty set of required specs.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // RequestDao needs no type converters.
        hashMap.put(RequestDao.class, Collections.emptyList());
        return hashMap;
    }
}
