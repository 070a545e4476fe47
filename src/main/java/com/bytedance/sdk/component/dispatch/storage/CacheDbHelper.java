/*
 * Opens the cache module's SQLite file through SQLiteOpenHelper at schema version 1 and creates
 * five tables from CREATE statements supplied by the cache store and task store classes. onCreate
 * builds them on a fresh file. onUpgrade either drops every listed table and rebuilds, or just
 * reruns the creates. Both swallow any error, so a failed step leaves the file open without those
 * tables.
 */
package com.bytedance.sdk.component.dispatch.storage;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.cache.store.AdEventCache;
import com.bytedance.sdk.component.cache.store.EventDbCache;
import com.bytedance.sdk.component.cache.store.FileEventCache;
import com.bytedance.sdk.component.cache.store.SimpleEventCache;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.tracker.core.dispatch.SqliteTaskStore;

import java.util.ArrayList;
import java.util.Iterator;

public class CacheDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public CacheDbHelper(Context context) {
        super(context, StringDecoder.decode(""), null, 1);
        this.context = context;
    }

    private void createTables(SQLiteDatabase db) {
        LogFlusher.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        db.execSQL(EventDbCache.buildTableKey());
        db.execSQL(AdEventCache.buildCreateSql());
        db.execSQL(SimpleEventCache.buildSimpleKey());
        db.execSQL(FileEventCache.buildFileKey());
        db.execSQL(SqliteTaskStore.buildTableName());
    }

    /**
     * Each name from listTableNames is put into a format template and executed, so every table
     * except the two excluded names is dropped.
     */
    private void dropStaleTables(SQLiteDatabase db) {
        ArrayList<String> tables = listTableNames(db);
        if (tables != null && tables.size() > 0) {
            String dropFormat = StringDecoder.decode("");
            Iterator<String> it = tables.iterator();
            while (it.hasNext()) {
                String next = it.next();
                db.execSQL(String.format(dropFormat, next));
            }
        }
    }

    private ArrayList<String> listTableNames(SQLiteDatabase db) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            // Table names come from column 0 of a raw query, leaving out two names matched against
            // fixed strings. Any failure is swallowed and returns whatever names were collected up
            // to that point.
            Cursor cursor = db.rawQuery(StringDecoder.decode(""), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    if (!string.equals(StringDecoder.decode("")) && !string.equals(StringDecoder.decode(""))) {
                        arrayList.add(string);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            LogFlusher.debug(StringDecoder.decode(""), StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion);
            // When oldVersion is the larger one, the listed tables are dropped before the creates
            // run, so their rows are lost; otherwise only the creates run against the existing
            // file.
            if (oldVersion > newVersion) {
                dropStaleTables(db);
                createTables(db);
                LogFlusher.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            createTables(db);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Throwable ignored) {
        }
    }
}
