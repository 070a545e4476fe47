/*
 * Stores one SQLite row per cached ad item and rebuilds an aggregated ItemCache from those rows,
 * using the readable and writable databases from BaseCacheDao. insertOrUpdateItem calls exists on
 * the ad unit id, then updates a matching row or inserts a new one. queryAggregate selects rows by
 * group and sign and folds them into one ItemCache in parseAggregate. queryCounts runs two
 * single-integer lookups. Every public method except deleteByKey is a synchronized method, and
 * deleteByKey locks the same instance inside its body, so calls on the shared singleton run one at
 * a time.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.anythink.core.common.model.ItemCache;

import java.util.concurrent.ConcurrentHashMap;

public class GroupCacheDao extends com.anythink.core.common.database.BaseCacheDao<ItemCache> {
    /**
     * Column-name constants, each resolved through StringDecoder when the class is initialized.
     */
    public static final class AggregateColumns {
        public static final String VERSION = StringDecoder.decode("");

        public static final String GROUP = StringDecoder.decode("");

        public static final String AD_UNIT_ID = StringDecoder.decode("");

        public static final String PAYLOAD = StringDecoder.decode("");

        public static final String SIGN = StringDecoder.decode("");

        public static final String HEIGHT = StringDecoder.decode("");

        public static final String WIDTH = StringDecoder.decode("");

        public static final String EXPIRE_TIME = StringDecoder.decode("");

        public static final String URL = StringDecoder.decode("");

        public static final String LABEL = StringDecoder.decode("");

    }

    private final String logTag = GroupCacheDao.class.getName();

    /**
     * Volatile so that, under double-checked locking, a thread that skips the lock still sees a
     * fully constructed instance.
     */
    private static volatile GroupCacheDao instance = null;

    private GroupCacheDao(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * The cacheConfig argument takes effect only on the call that creates the instance; later
     * calls return the existing object and ignore it.
     */
    public static GroupCacheDao getInstance(CacheConfig cacheConfig) {
        if (instance == null) {
            synchronized (GroupCacheDao.class) {
                if (instance == null) {
                    instance = new GroupCacheDao(cacheConfig);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a two-slot array: slot 0 comes from a query matched on version and payload, and slot
     * 1 from a query matched on version and sign. Each slot reads column 0 of the first row and
     * stays 0 when there are no rows or the query fails. For example, if the first query finds 3
     * and the second throws, the result is {3, 0}.
     */
    public final synchronized int[] queryCounts(int version, String payload, String sign) {
        int[] counts = new int[2];
        Cursor cursor = null;
        try {
            String where = StringDecoder.decode("");
            cursor = getReadableDb().query(StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, where,
                               new String[]{String.valueOf(version), payload}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                counts[0] = cursor.getInt(0);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
            }
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError, garbage collection is requested and the method carries
            // on, so the second lookup still runs.
            System.gc();

        } catch (Throwable e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The cursor variable is reused; the finally block above has already closed the first
        // cursor.
        try {
            cursor = getReadableDb().query(StringDecoder.decode(""),
                               new String[]{StringDecoder.decode("")},
                               StringDecoder.decode("")
                , new String[]{String.valueOf(version), sign}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                counts[1] = cursor.getInt(0);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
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
        return counts;
    }

    /**
     * Returns null when the query finds no rows or any Throwable is caught; parseAggregate does
     * all the folding.
     */
    public final synchronized ItemCache queryAggregate(String group, String sign, String payload) {

        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{
                                   group, sign}, null, null, null);
            return parseAggregate(cursor, sign, payload);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
            System.gc();

        } catch (Throwable e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns -1 when there is no writable database, when item is null, or when an exception is
     * thrown. Otherwise it returns the update's affected-row count or the insert's row id.
     */
    public final synchronized long insertOrUpdateItem(int ver, String group, ItemCache.CacheItem item) {
        if (getWritableDb() == null || item == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), ver);
            values.put(StringDecoder.decode(""), group);
            values.put(StringDecoder.decode(""), item.adUnitId);
            values.put(StringDecoder.decode(""), item.payload);
            values.put(StringDecoder.decode(""), item.height);
            values.put(StringDecoder.decode(""), item.sign);
            values.put(StringDecoder.decode(""), item.width);
            values.put(StringDecoder.decode(""), item.expireTime);

            // Existence is tested by ad unit id only, so a second item with the same id replaces
            // the stored row instead of adding another.
            if (exists(item.adUnitId)) {
                String where = StringDecoder.decode("");
                return getWritableDb().update(StringDecoder.decode(""), values, where, new String[]{item.adUnitId});
            } else {
                return getWritableDb().insert(StringDecoder.decode(""), null, values);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Builds one CacheItem per row, keyed by ad unit id, so a repeated id keeps only the last row
     * read. version and url are overwritten on each row and end up holding the last row's values.
     */
    private static ItemCache parseAggregate(Cursor cursor, String sign, String payload) {
        if (cursor != null && cursor.getCount() > 0) {
            ItemCache cache = new ItemCache();
            cache.items = new ConcurrentHashMap<>();
            while (cursor.moveToNext()) {
                cache.version = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                cache.url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                ItemCache.CacheItem item = new ItemCache.CacheItem();
                item.adUnitId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                item.payload = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                item.sign = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                // A row's height counts only if its payload equals the caller's. For example, rows
                // (payload A, height 2) and (payload B, height 5) queried with A give a timeout of
                // 2.
                if (!TextUtils.equals(item.payload, payload)) {
                    item.height = 0;
                } else {
                    item.height = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                cache.timeout += item.height;
                // width follows the same rule against sign, and the matching widths add up in
                // retry.
                if (!TextUtils.equals(item.sign, sign)) {
                    item.width = 0;
                } else {
                    item.width = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                cache.retry += item.width;
                long expire = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                item.expireTime = expire;
                // cache.expire can only rise, so it ends at the larger of its starting value and
                // the latest expire time of any row. For example, rows 100, 300 and 200 leave 300
                // if it started lower.
                if (expire >= cache.expire) {
                    cache.expire = expire;
                }

                cache.items.put(item.adUnitId, item);
            }
            return cache;
        }
        return null;
    }

    /**
     * The key is concatenated between two decoded fragments to build the where clause. The call
     * does nothing without a writable database, and exceptions are swallowed.
     */
    public final void deleteByKey(String key) {
        synchronized (this) {
            try {
                String where = StringDecoder.decode("") + key + StringDecoder.decode("");
                if (getWritableDb() == null) {
                    return;
                }
                getWritableDb().delete(StringDecoder.decode(""), where, null);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Not synchronized itself; its only shown caller, insertOrUpdateItem, already holds the lock.
     * Exceptions are not caught here, so they reach that caller's catch and make it return -1.
     */
    private boolean exists(String adUnitId) {
        Cursor cursor = null;
        try {
            String where = StringDecoder.decode("");
            cursor = getReadableDb().query(StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, where,
                               new String[]{adUnitId}, StringDecoder.decode(""), null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
