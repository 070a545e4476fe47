/*
 * Keeps cache records, keyed by a string and a type, in a per-type in-memory map that sits in
 * front of a SQLite table reached through CacheDbHelper. Lookups try memory first and fill it from
 * the database on a hit. put and clearType change memory at once and queue the database work on
 * one background thread, while remove deletes on the calling thread. Only types 0 and 1 have a
 * memory map, so other types go straight to the database. Database errors are swallowed, so
 * callers see a missing entry or a lost write instead of an exception.
 */
package com.bykv.vk.openvk.component.video.core.db;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.executor.NamedThreadFactory;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 缓存记录存储
 */
public class CacheStore {

    private static volatile CacheStore instance;
    private final CacheDbHelper helper;
    private final Executor executor;
    private final SparseArray<Map<String, CacheEntry>> entriesByType = new SparseArray<>(2);
    /**
     * Compiled once on first use and reused after that. It is only touched from the executor
     * thread.
     */
    private volatile SQLiteStatement insertStatement;

    private CacheStore(Context context) {
        // Zero core threads, at most one worker and an unbounded queue, so tasks run one at a time
        // in submission order and the thread exits after 60 idle seconds. This order means a
        // clearType queued after a put runs after that insert.
        executor = new ThreadPoolExecutor(0, 1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(Thread.NORM_PRIORITY, StringDecoder.decode("")));

        // The application context is held, so the singleton does not keep the caller's context
        // alive.
        helper = new CacheDbHelper(context.getApplicationContext());
        entriesByType.put(0, new ConcurrentHashMap<String, CacheEntry>());
        entriesByType.put(1, new ConcurrentHashMap<String, CacheEntry>());
    }

    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheStore.class) {
                // The second check under the lock makes concurrent first calls build only one
                // instance. The context passed on later calls is ignored.
                if (instance == null) {
                    instance = new CacheStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a run of count parameter pieces: one piece first, then count - 1 further pieces. The
     * capacity count << 1 allows two characters per piece. A count of zero or less yields an empty
     * result.
     */
    private String placeholders(int count) {
        if (count <= 0) {
            return "";
        }
        StringBuilder ph = new StringBuilder(count << 1);
        ph.append(StringDecoder.decode(""));
        for (int j = 1; j < count; ++j) {
            ph.append(StringDecoder.decode(""));
        }
        return ph.toString();
    }

    public CacheEntry getEntry(String key, int type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Types other than 0 and 1 have no map, so they skip the memory step and are not cached
        // after a database hit.
        Map<String, CacheEntry> entries = entriesByType.get(type);
        CacheEntry entry = entries == null ? null : entries.get(key);
        if (entry != null) {
            return entry;
        }
        try {
            // The selection args are the key, then the type as text. The last argument of query is
            // the row limit.
            Cursor cursor = helper.getReadableDatabase().query(StringDecoder.decode(""),
                    null,
                    StringDecoder.decode(""),
                    new String[]{key, String.valueOf(type)},
                    null, null,
                    null,
                    StringDecoder.decode(""));
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Only the first row is read. Its column values build a CacheEntry together
                    // with the requested type.
                    if (cursor.moveToNext()) {
                        String str1 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        String str2 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        int anInt = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                        String str3 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        entry = new CacheEntry(str1, str2, anInt, type, str3);
                    }
                }
                cursor.close();
            }
            if (entry != null && entries != null) {
                entries.put(key, entry);
            }
            return entry;
        } catch (Throwable e) {
            return null;
        }
    }

    public void put(final CacheEntry entry) {
        if (entry == null) {
            return;
        }
        Map<String, CacheEntry> entries = entriesByType.get(entry.type);
        if (entries != null) {
            // Memory is updated before the write is queued, so getEntry sees the new entry at once
            // even though the row is written later.
            entries.put(entry.key, entry);
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (insertStatement == null) {
                        insertStatement = helper.getWritableDatabase().compileStatement(StringDecoder.decode(""));
                    } else {
                        // Old bindings are cleared so values from the previous entry cannot carry
                        // into this insert. The five binds follow the compiled statement's
                        // parameter positions.
                        insertStatement.clearBindings();
                    }
                    insertStatement.bindString(1, entry.key);
                    insertStatement.bindString(2, entry.path);
                    insertStatement.bindLong(3, entry.size);
                    insertStatement.bindLong(4, entry.type);
                    insertStatement.bindString(5, entry.extra);
                    insertStatement.executeInsert();
                } catch (Throwable e) {
                }
            }
        });
    }

    public void remove(Collection<String> keys, int type) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        // One slot per key plus a last slot for the type. For keys a and b with type 1, the args
        // are a, b and 1.
        String[] args = new String[keys.size() + 1];
        int index = -1;
        Map<String, CacheEntry> entries = entriesByType.get(type);
        for (String key : keys) {
            if (entries != null) {
                entries.remove(key);
            }
            args[++index] = key;
        }
        args[++index] = String.valueOf(type);
        try {
            // Unlike put and clearType, this delete runs on the caller's thread.
            helper.getWritableDatabase().delete(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + placeholders(args.length) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode(""),
                    args);
        } catch (Throwable ignore) {
        }
    }

    public void clearType(final int type) {
        // The memory map is emptied at once, and the rows are deleted later on the executor
        // thread.
        Map<String, CacheEntry> entries = entriesByType.get(type);
        if (entries != null) {
            entries.clear();
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    helper.getWritableDatabase().delete(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            new String[]{String.valueOf(type)});
                } catch (Throwable ignore) {

                }
            }
        });

    }
}
