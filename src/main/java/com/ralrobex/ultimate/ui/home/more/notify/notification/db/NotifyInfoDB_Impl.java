package com.ralrobex.ultimate.ui.home.more.notify.notification.db;

import MELVETRO.NotifyDao;
import MELVETRO.NotifyDaoImpl;

import app.pool.StringDecoder;
import app.pool.TaskRunnable;
import app.pool.SchemaOpenHelper;

import sqlite.SqlOpenHelper;
import sqlite.TaskResult;

import app.core.task.ResultHandler;

import app.datamatrix.BarcodeHelper;

import database.maintenance.ConditionalProperty;
import database.maintenance.SqliteMaintenance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyInfoDB_Impl extends NotifyInfoDB {
    public volatile NotifyDaoImpl notifyInfoDaoCache;

    @Override
    public final Set<Class<Object>> CJD() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> FMa8j() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(NotifyDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final SqlOpenHelper J4fluk(StringDecoder configuration) {
        SchemaOpenHelper schemaHelper = new SchemaOpenHelper(configuration, new SchemaOpenHelper.Hooks(1) {
            @Override
            public final void onCreate(TaskResult database) {
                if (NotifyInfoDB_Impl.this.SQ != null) {
                    int size = NotifyInfoDB_Impl.this.SQ.size();
                    for (int i = 0; i < size; i++) {
                        NotifyInfoDB_Impl.this.SQ.get(i).SXt7(database);
                    }
                }
            }

            @Override
            public final void onOpen(TaskResult database) {
                NotifyInfoDB_Impl.this.SXt7_5 = database;
                NotifyInfoDB_Impl.this.o8Q(database);
                if (NotifyInfoDB_Impl.this.SQ != null) {
                    int size = NotifyInfoDB_Impl.this.SQ.size();
                    for (int i = 0; i < size; i++) {
                        NotifyInfoDB_Impl.this.SQ.get(i).VRf(database);
                    }
                }
            }

            @Override
            public final void onPostMigrate() {
            }

            @Override
            public final void onPreMigrate(TaskResult database) {
                SqliteMaintenance.dropTables(database);
            }

            @Override
            public final void dropAllTables(TaskResult database) {
                ((FrameworkSQLiteDatabase) database).LwcRF(BarcodeHelper.decode(""));
                if (NotifyInfoDB_Impl.this.SQ != null) {
                    int size = NotifyInfoDB_Impl.this.SQ.size();
                    for (int i = 0; i < size; i++) {
                        NotifyInfoDB_Impl.this.SQ.get(i).A(database);
                    }
                }
            }

            @Override
            public final void createAllTables(TaskResult database) {
                FrameworkSQLiteDatabase sqliteDatabase = (FrameworkSQLiteDatabase) database;
                sqliteDatabase.LwcRF(BarcodeHelper.decode(""));
                sqliteDatabase.LwcRF(BarcodeHelper.decode(""));
                sqliteDatabase.LwcRF(BarcodeHelper.decode(""));
            }

            // Compares the expected table layout with the one found in the database.
            @Override
            public final SchemaOpenHelper.Result validateSchema(TaskResult database) {
                Map<String, ConditionalProperty.Column> hashMap = new HashMap(5);
                hashMap.put(BarcodeHelper.decode(""), new ConditionalProperty.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 1, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new ConditionalProperty.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new ConditionalProperty.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new ConditionalProperty.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                hashMap.put(BarcodeHelper.decode(""), new ConditionalProperty.Column(BarcodeHelper.decode(""), BarcodeHelper.decode(""), true, 0, null, 1));
                Set<ConditionalProperty.ForeignKey> hashSet = new HashSet(0);
                Set<ConditionalProperty.Index> hashSet2 = new HashSet(0);
                ConditionalProperty conditionalProperty = new ConditionalProperty(BarcodeHelper.decode(""), hashMap, hashSet, hashSet2);
                ConditionalProperty existing = ConditionalProperty.read(database, BarcodeHelper.decode(""));
                if (!conditionalProperty.equals(existing)) {
                    return new SchemaOpenHelper.Result(false, BarcodeHelper.decode("") + conditionalProperty + BarcodeHelper.decode("") + existing);
                }
                return new SchemaOpenHelper.Result(true, null);
            }
        }, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        Context context = configuration.context;
        SqlOpenHelper.Config.Builder builder = SqlOpenHelper.Config.builder(context);
        builder.name = configuration.name;
        builder.callback(schemaHelper);
        return configuration.openHelperFactory.create(builder.build());
    }

    @Override
    public final TaskRunnable G1F() {
        return new TaskRunnable(this, new HashMap(0), new HashMap(0), BarcodeHelper.decode(""));
    }

    @Override
    public final NotifyDao notifyInfoDao() {
        NotifyDaoImpl notifyInfoDaoImpl;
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

    @Override
    public final List<ResultHandler> Sbp8V(@NonNull Map<Class<Object>, Object> _autoMigrationSpecs) {
        return Arrays.asList();
    }
}
