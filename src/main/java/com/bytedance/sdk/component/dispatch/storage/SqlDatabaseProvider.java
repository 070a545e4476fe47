/*
 * Shared provider, reached through INSTANCE, that lazily opens one writable cache database through
 * CacheDbHelper. Its other descriptors return fixed decoded strings, except getKey and getAlias,
 * which return null.
 */
package com.bytedance.sdk.component.dispatch.storage;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.AppInfo2;
import com.bytedance.sdk.component.log.util.LogFlusher;

public class SqlDatabaseProvider implements AppInfo2 {
    public static final SqlDatabaseProvider INSTANCE = new SqlDatabaseProvider();
    private volatile SQLiteDatabase database = null;
    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Double-checked on the volatile field. Only the first caller's context is used to open
        // the database; later contexts are ignored once it is set.
        if (database == null) {
            synchronized (SqlDatabaseProvider.this) {
                if (database == null) {
                    database = new CacheDbHelper(context).getWritableDatabase();
                    LogFlusher.debug(StringDecoder.decode(""));
                }
            }
        }
        return database;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTable() {
        return StringDecoder.decode("");
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSchema() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAlias() {
        return null;
    }
}
