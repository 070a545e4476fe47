/*
 * Stores cache entries keyed by a suffix string in one SQLite table and reads them back as
 * CacheKeyBuilder objects. saveEntry inserts a new row or updates the existing one with the same
 * suffix, and deleteEntry removes rows by suffix. loadAll reads every row and puts the entries
 * whose endTime is still in the future into a CacheSnapshot. It then deletes the expired entries
 * through deleteEntry once the read cursor is closed. Callers reach the store through the
 * singleton from getInstance, and the public methods synchronize on the instance.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.CacheKeyBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheEntryStore extends BaseCacheDao<CacheEntryStore> {
    private static final String TAG = "com.anythink.core.common.c.i";
    private static CacheEntryStore sInstance;

    /**
     * 获取 CacheEntryStore 单例
     *
     * @param cacheConfig CacheConfig
     * @return CacheEntryStore
     */
    public static CacheEntryStore getInstance(final CacheConfig cacheConfig) {
        // Only the first call's cacheConfig is used; later calls return the existing store.
        if (sInstance == null) {
            synchronized (CacheEntryStore.class) {
                if (sInstance == null) {
                    sInstance = new CacheEntryStore(cacheConfig);
                }
            }
        }
        return sInstance;
    }

    /**
     * 删除所有数据
     */
    private synchronized void clearAll() {
        // Deletes every row of the table and ignores any error.
        try {
            if (getWritableDb() == null) {
                return;
            }
            getWritableDb().delete(StringDecoder.decode(""), null, null);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the number of rows deleted for the entry's suffix, or -1 when the database or entry
     * is null or the delete throws.
     */
    public final synchronized int deleteEntry(CacheKeyBuilder entry) {
        if (getWritableDb() == null || entry == null) {
            return -1;
        }
        try {
            return getWritableDb().delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{entry.suffix});
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * 读取所有未过期的数据, 并删除已过期的数据
     *
     * @return 所有未过期的数据
     */
    public final synchronized CacheSnapshot loadAll() {
        // The list and map are attached to the snapshot before the try, so even when the query
        // fails the caller gets empty, non-null collections. The list is synchronized and the map
        // is concurrent, so several threads can use them.
        CacheSnapshot result = new CacheSnapshot();

        List<CacheKeyBuilder> entries = Collections.synchronizedList(new ArrayList<CacheKeyBuilder>(8));
        ConcurrentHashMap<String, CacheKeyBuilder> map = new ConcurrentHashMap<String, CacheKeyBuilder>(8);
        Cursor cursor = null;
        result.entries = entries;
        result.entriesById = map;
        try {
            cursor = getReadableDb().query(StringDecoder.decode(""), null, null, null, null, null, StringDecoder.decode(""));
            if (cursor != null && cursor.getCount() > 0) {
                CacheKeyBuilder entry;
                ArrayList<CacheKeyBuilder> expiredEntries = new ArrayList<CacheKeyBuilder>(4);
                while (cursor.moveToNext()) {
                    entry = new CacheKeyBuilder();
                    entry.suffix = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    entry.type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    entry.placementId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    entry.unitId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    entry.startTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                    entry.endTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                    entry.network = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    final long now = System.currentTimeMillis();
                    // An entry counts as live only while now is strictly before endTime; with
                    // endTime 1000 and now 1000 it is expired. An entry with a repeated suffix
                    // appears twice in the list, while the map keeps the later one.
                    if (now < entry.endTime) {
                        entries.add(entry);
                        map.put(entry.suffix, entry);
                    } else {
                        expiredEntries.add(entry);
                    }
                }
                // The read cursor is closed before the deletes below write to the table.
                cursor.close();

                // 删除过期数据
                if (expiredEntries.size() > 0) {
                    for (CacheKeyBuilder e : expiredEntries) {
                        StringDecoder.decode("");
                        e.build();
                        // deleteEntry is synchronized on the same instance, so this nested call
                        // re-enters the lock already held.
                        deleteEntry(e);
                    }
                }
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 保存数据 如果已存在 则更新
     */
    public final synchronized long saveEntry(CacheKeyBuilder e) {
        // Returns the count of changed rows when a row with this suffix exists, otherwise the new
        // row id from insert. Returns -1 for a null entry, a missing database or an exception.
        if (getWritableDb() == null || e == null) {
            return -1;
        }
        try {
            ContentValues cValues = new ContentValues();
            cValues.put(StringDecoder.decode(""), e.suffix);
            cValues.put(StringDecoder.decode(""), e.type);
            cValues.put(StringDecoder.decode(""), e.placementId);
            cValues.put(StringDecoder.decode(""), e.unitId);
            cValues.put(StringDecoder.decode(""), e.startTime);
            cValues.put(StringDecoder.decode(""), e.endTime);
            cValues.put(StringDecoder.decode(""), e.network);

            // The check and the write happen inside this synchronized method, so no other
            // synchronized call on this store can insert the same suffix in between. If hasEntry
            // fails it reports false, and an insert is attempted.
            if (hasEntry(e.suffix)) {
                String selection = StringDecoder.decode("");
                return getWritableDb().update(StringDecoder.decode(""), cValues, selection, new String[]{e.suffix});
            } else {
                return getWritableDb().insert(StringDecoder.decode(""), null, cValues);
            }

        } catch (Exception ex) {
            return -1;
        }

    }

    /**
     * True when the query for this id returns at least one row. Any throwable gives false, and the
     * cursor is closed on every path.
     */
    private boolean hasEntry(String id) {
        Cursor c = null;
        try {
            c = getReadableDb().query(StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{id}, StringDecoder.decode(""), null, null);
            if (c != null && c.getCount() > 0) {
                c.close();
                return true;
            }
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    public static final class EntryColumns {
        public static final String ID_COLUMN = StringDecoder.decode("");
        public static final String TYPE_COLUMN = StringDecoder.decode("");
        public static final String NAME_COLUMN = StringDecoder.decode("");
        public static final String DATA_COLUMN = StringDecoder.decode("");
        public static final String TIME_COLUMN = StringDecoder.decode("");
        public static final String EXPIRE_COLUMN = StringDecoder.decode("");
        public static final String COUNT_COLUMN = StringDecoder.decode("");
        public static final String EXTRA_COLUMN = StringDecoder.decode("");
        public static final String VERSION_COLUMN = StringDecoder.decode("");

    }

    private CacheEntryStore(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Result of loadAll: the live entries in the order the query returned them, and the same
     * entries indexed by suffix.
     */
    public static final class CacheSnapshot {
        public List<CacheKeyBuilder> entries;
        public Map<String, CacheKeyBuilder> entriesById;
    }
}
