/*
 * Gives the logging component, through AppInfo2, the SDK's SQLite database, which is opened once
 * on first request through DatabaseHelper. It also gives fixed path, database, table and suffix
 * names taken from StringDecoder, and null for the encryption and version keys.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.AppInfo2;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.openadsdk.core.DatabaseHelper;

public class DbProvider implements AppInfo2 {

    public static final DbProvider instance = new DbProvider();
    /**
     * volatile so that a thread skipping the lock in getDatabase sees the fully assigned
     * reference.
     */
    private volatile SQLiteDatabase database;

    @Override
    public String getEncryptionKey() {
        return null;
    }

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Double-checked locking: the outer check avoids locking once the database is set, and the
        // inner one stops two threads from both opening it. The log flush runs only after that
        // first open.
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = DatabaseHelper.getInstance(context).getOpenHelper().getDatabase();
                    LogFlusher.flush(StringDecoder.decode(""));
                }
            }
        }
        return database;
    }

    @Override
    public String getDbPath() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDatabaseName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTableSuffix() {
        return StringDecoder.decode("");
    }

    @Override
    public String getVersionKey() {
        return null;
    }
}
