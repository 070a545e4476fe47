package com.ralrobex.ultimate.ui.home.more.compress.database;

import sqlite.SqliteHelper;

import sqlite.TaskResult;

import app.compress.data.CompressImageDao;

import app.compress.data.CompressImageDaoImpl;

import app.core.task.ResultHandler;

import app.datamatrix.BarcodeHelper;

import app.pool.OpenHelper;

import app.pool.StringDecoder;

import app.pool.TaskRunnable;

import database.maintenance.SchemaInfo;

import database.maintenance.SqliteMaintenance;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CompressImageDatabase_Impl extends CompressImageDatabase {

    public final static int VERSION = 0;

    public volatile CompressImageDaoImpl compressImageDao;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(CompressImageDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final TaskRunnable createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new TaskRunnable(this, hashMap, hashMap2, BarcodeHelper.decode(""));
    }

    @Override
    public final SqliteHelper createOpenHelper(StringDecoder configuration) {
        OpenHelper callback = new OpenHelper(configuration, new OpenHelper.Callback(1) {

            @Override
            public void onCreate(TaskResult db) {
                ((FrameworkSQLiteDatabase) db).execSQL(BarcodeHelper.decode(""));

                if (CompressImageDatabase_Impl.this.mCallbacks != null) {
                    int size = CompressImageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        CompressImageDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onOpen(TaskResult db) {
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
            public void onPreMigrate(TaskResult db) {
                SqliteMaintenance.prepareForMigration(db);
            }

            @Override
            public void onPostMigrate(TaskResult db) {
                if (CompressImageDatabase_Impl.this.mCallbacks != null) {
                    int size = CompressImageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        CompressImageDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public app.pool.OpenHelper.ValidationResult onValidateSchema(TaskResult db) {
                HashMap hashMap = new HashMap(4);
                hashMap.put(BarcodeHelper.decode(""), new SchemaInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 1, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new SchemaInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new SchemaInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new SchemaInfo.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                SchemaInfo schemaInfo = new SchemaInfo(BarcodeHelper.decode(""), hashMap, hashSet, hashSet2);
                SchemaInfo read = SchemaInfo.read(db, BarcodeHelper.decode(""));
                if (!schemaInfo.equals(read)) {
                    return new OpenHelper.ValidationResult(false, BarcodeHelper.decode("") + schemaInfo + BarcodeHelper.decode("") + read);
                }
                return new OpenHelper.ValidationResult(true, null);
            }

            @Override
            public void createAllTables(TaskResult db) {
                String sql = BarcodeHelper.decode("");
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                database.execSQL(sql);
                database.execSQL(BarcodeHelper.decode(""));
                database.execSQL(BarcodeHelper.decode(""));
            }

            @Override
            public void onDestructiveMigration() {
            }
        }, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        SqliteHelper.Config.Builder configBuilder = SqliteHelper.Config.builder(configuration.context);
        configBuilder.name = configuration.name;
        configBuilder.callback(callback);
        SqliteHelper.Config config = configBuilder.build();
        return configuration.factory.create(config);
    }

    @Override
    public final List<ResultHandler> getAutoMigrations(@NonNull Map<Class<Object>, Object> map) {
        return Arrays.asList(new ResultHandler[0]);
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public CompressImageDao compressDao() {
        CompressImageDaoImpl dao;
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
