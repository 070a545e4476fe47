package com.ralrobex.ultimate.core.ad.impl.limit.request.db;

import app.pool.DatabaseConfig;
import app.pool.OpenHelper;
import app.pool.TaskRunnable;
import storage.TaskResult;
import storage.DatabaseBuilder;
import app.core.task.ResultHandler;
import app.datamatrix.BarcodeHelper;
import dao.RequestDao;
import dao.RequestDao_Impl;
import database.maintenance.Schema;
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

public final class RequestLimitDB_Impl extends RequestLimitDB {
    public volatile RequestDao_Impl requestDao;

    @Override
    public final Set<Class<Object>> CJD() {
        return new HashSet();
    }

    @Override
    public final TaskRunnable G1F() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new TaskRunnable(this, hashMap, hashMap2, BarcodeHelper.decode(""));
    }

    @Override
    public final DatabaseBuilder J4fluk(DatabaseConfig configuration) {
        OpenHelper openHelper = new OpenHelper(configuration, new OpenHelper.OpenCallback(1) {
            @Override
            public final void dropAllTables(TaskResult db) {
                ((FrameworkSQLiteDatabase) db).LwcRF(BarcodeHelper
                        .decode(""));
                List list = RequestLimitDB_Impl.this.SQ;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.SQ.get(i)
                                .A(db);
                    }
                }
            }

            @Override
            public final void onOpen(TaskResult db) {
                RequestLimitDB_Impl.this.SXt7_5 = db;
                RequestLimitDB_Impl.this.o8Q(db);
                List list = RequestLimitDB_Impl.this.SQ;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.SQ.get(i)
                                .VRf(db);
                    }
                }
            }

            @Override
            public final OpenHelper.ValidationResult onValidateSchema(TaskResult db) {
                HashMap hashMap = new HashMap(2);
                hashMap.put(BarcodeHelper
                        .decode(""),
                        new Schema.Column(BarcodeHelper.decode(""),
                                BarcodeHelper.decode(""), true, 1, null, 1));
                hashMap.put(BarcodeHelper
                        .decode(""),
                        new Schema.Column(BarcodeHelper.decode(""),
                                BarcodeHelper.decode(""), true, 0, null, 1));
                Schema expected = new Schema(BarcodeHelper.decode(""), hashMap, new HashSet(0), new HashSet(0));
                Schema existing = Schema.read(db, BarcodeHelper.decode(""));
                if (!expected.equals(existing)) {
                    return new OpenHelper.ValidationResult(false,
                            BarcodeHelper.decode("") + expected
                                    + BarcodeHelper.decode("") + existing);
                }
                return new OpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void createAllTables(TaskResult db) {
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) db;
                frameworkSQLiteDatabase.LwcRF(BarcodeHelper
                        .decode(""));
                frameworkSQLiteDatabase.LwcRF(BarcodeHelper.decode(""));
                frameworkSQLiteDatabase.LwcRF(BarcodeHelper.decode(""));
            }

            @Override
            public final void onCreate(TaskResult db) {
                List list = RequestLimitDB_Impl.this.SQ;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.SQ.get(i)
                                .SXt7(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate() {
            }

            @Override
            public final void onPreMigrate(TaskResult db) {
                SqliteMaintenance.dropTables(db);
            }
        }, BarcodeHelper.decode(""),
                BarcodeHelper.decode(""));
        DatabaseBuilder.Configuration.Builder builder = DatabaseBuilder.Configuration.builder(configuration.context);
        builder.name = configuration.name;
        builder.add(openHelper);
        DatabaseBuilder.Configuration openHelperConfig = builder.build();
        return configuration.openHelperFactory.create(openHelperConfig);
    }

    @Override // com.ralrobex.ultimate.core.ad.impl.limit.request.db.RequestLimitDB
    public final RequestDao requestDao() {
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

    @Override
    public final List<ResultHandler> Sbp8V(@NonNull Map<Class<Object>, Object> map) {
        return Arrays.asList(new ResultHandler[0]);
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> FMa8j() {
        HashMap hashMap = new HashMap();
        hashMap.put(RequestDao.class, Collections.emptyList());
        return hashMap;
    }
}
