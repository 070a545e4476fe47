/*
 * Keeps template records in two tiers: a database table reached through the host, and an in-memory
 * LRU cache in front of it. getTemplate checks memory first, and on a miss loads the matching rows
 * and caches each one by its id. getAll loads every row and fills the cache the same way.
 * saveTemplate updates or inserts the row and then caches the model, while deleteByKeys drops
 * entries from both tiers. The one shared instance guards the LRU cache with a single lock.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.model.AdConfigModel;
import com.bytedance.sdk.component.adexpress.template.core.AdCacheHost;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemplateCache2 {
    /**
     * Created lazily by getInstance; it is volatile so the double-checked locking there publishes
     * a fully built object.
     */
    private static volatile TemplateCache2 instance;
    /**
     * Guards every read and write of memoryCache; cachedKeys is a synchronized set and does not
     * use this lock.
     */
    private final Object lock = new Object();

    /**
     * The bound is read from maxSize when the instance is built, so a later setMaxSize call does
     * not resize an existing cache.
     */
    private LruCache<String, AdConfigModel> memoryCache = new LruCache<String, AdConfigModel>(maxSize) {
        @Override
        protected int sizeOf(String key, AdConfigModel model) {
            // Every entry weighs 1, so maxSize is a count of entries: with the default of 20,
            // adding a 21st entry evicts the least recently used one.
            return 1;
        }
    };
    /**
     * Collects the id of each model that the read and save paths put into memoryCache.
     */
    private Set<String> cachedKeys = Collections.synchronizedSet(new HashSet());
    public static int maxSize = 20;

    private TemplateCache2() {
    }

    /**
     * Takes effect only for a cache built after the call; because the cache is created with the
     * singleton, that means before the first getInstance.
     */
    public static void setMaxSize(int size) {
        maxSize = size;
    }

    private void removeFromMemory(String key) {
        // An empty key or an empty cache leaves nothing to remove, so the lock is not taken.
        if (TextUtils.isEmpty(key) || this.memoryCache == null || this.memoryCache.size() <= 0) {
            return;
        }
        synchronized (this.lock) {
            this.memoryCache.remove(key);
        }
    }

    /**
     * Queries the table with key as the only selection argument and collects one column of each
     * row into a set. It returns null, not an empty set, when the key is empty, no database is
     * open, the cursor is null, no rows match or reading fails. The cursor is closed on every path
     * where one was opened.
     */
    public Set<String> queryKeys(String key) {
        if (TextUtils.isEmpty(key) || AdCacheHost.getInstance().getDatabase() == null) {
            return null;
        }
        HashSet keys = new HashSet();
        Cursor cursor = AdCacheHost.getInstance().getDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{key}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        keys.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                    } while (cursor.moveToNext());
                    return keys;
                }
            } catch (Exception e) {
                StringDecoder.decode("");
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The unsynchronized first check keeps the common path free of locking, and the second check
     * inside the lock stops two threads from both constructing an instance.
     */
    public static TemplateCache2 getInstance() {
        if (instance == null) {
            synchronized (TemplateCache2.class) {
                if (instance == null) {
                    instance = new TemplateCache2();
                }
            }
        }
        return instance;
    }

    /**
     * Joins a series of decoded fragments into one string; it reads no instance state and can be
     * called before getInstance.
     */
    public static String buildCreateSql() {
        return StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    /**
     * Returns null for an empty key or when no database is open, even if a model for that key is
     * already in memory. A memory hit is returned directly. Otherwise the rows matching key are
     * read, and each is cached under its own id column rather than under key.
     */
    public AdConfigModel getTemplate(String key) {
        if (TextUtils.isEmpty(key) || AdCacheHost.getInstance().getDatabase() == null) {
            return null;
        }
        AdConfigModel adConfigModel;
        synchronized (this.lock) {
            adConfigModel = this.memoryCache.get(String.valueOf(key));
        }
        if (adConfigModel != null) {
            return adConfigModel;
        }
        Cursor cursor = AdCacheHost.getInstance().getDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{key}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Every matching row is cached; the last one read is returned
        AdConfigModel lastModel = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    String source = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String extra = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String version = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    Long updateTime = Long.valueOf(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));
                    lastModel = new AdConfigModel().setSource(source).setId(id).setData(data).setUrl(url).setExtra(extra).setVersion(version).setUpdateTime(updateTime);
                    synchronized (this.lock) {
                        this.memoryCache.put(id, lastModel);
                    }
                    this.cachedKeys.add(id);
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            // A failure discards the result, but rows cached before the failure stay in memory.
            lastModel = null;
            try {
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), th);
            } catch (Throwable logError) {
                // If logging itself throws, the cursor is closed here before rethrowing, because
                // the close after the try would be skipped.
                cursor.close();
                throw logError;
            }
        }
        cursor.close();
        return lastModel;
    }

    /**
     * Returns null only when no database is open. With no rows, a null cursor or a read error, it
     * returns the list built so far, which may be empty. Each model is also put into memoryCache,
     * so when there are more rows than maxSize, only the last ones read stay cached.
     */
    public List<AdConfigModel> getAll() {
        if (AdCacheHost.getInstance().getDatabase() == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Cursor cursor = AdCacheHost.getInstance().getDatabase().query(StringDecoder.decode(""), null, null, null, null, null, null);
        if (cursor != null) {
            try {
                // A fresh cursor sits before the first row, so moveToNext alone walks every row.
                while (cursor.moveToNext()) {
                    String source = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String extra = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String version = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    Long updateTime = Long.valueOf(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));
                    arrayList.add(new AdConfigModel().setSource(source).setId(id).setData(data).setUrl(url).setExtra(extra).setVersion(version).setUpdateTime(updateTime));
                    synchronized (this.lock) {
                        this.memoryCache.put(id, (AdConfigModel) arrayList.get(arrayList.size() - 1));
                    }
                    this.cachedKeys.add(id);
                }
            } catch (Throwable th) {
                try {
                    Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), th);
                } catch (Throwable logError) {
                    cursor.close();
                    throw logError;
                }
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Ignores a null model or an empty id. It probes for a row with the same id, closes the probe
     * cursor, then updates that row or inserts a new one. The memory copy is replaced only
     * afterwards, so a database exception leaves memory unchanged.
     */
    public void saveTemplate(AdConfigModel adConfigModel) {
        if (adConfigModel == null || AdCacheHost.getInstance().getDatabase() == null || TextUtils.isEmpty(adConfigModel.getId())) {
            return;
        }
        Cursor cursor = AdCacheHost.getInstance().getDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{adConfigModel.getId()}, null, null, null);
        // A null cursor counts as no existing row, which leads to an insert.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), adConfigModel.getSource());
        contentValues.put(StringDecoder.decode(""), adConfigModel.getId());
        contentValues.put(StringDecoder.decode(""), adConfigModel.getData());
        contentValues.put(StringDecoder.decode(""), adConfigModel.getUrl());
        contentValues.put(StringDecoder.decode(""), adConfigModel.getExtra());
        contentValues.put(StringDecoder.decode(""), adConfigModel.getVersion());
        contentValues.put(StringDecoder.decode(""), adConfigModel.getUpdateTime());
        if (exists) {
            AdCacheHost.getInstance().getDatabase().update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{adConfigModel.getId()});
        } else {
            AdCacheHost.getInstance().getDatabase().insert(StringDecoder.decode(""), contentValues);
        }
        synchronized (this.lock) {
            this.memoryCache.put(adConfigModel.getId(), adConfigModel);
        }
        this.cachedKeys.add(adConfigModel.getId());
    }

    public void deleteByKeys(Set<String> set) {
        if (set == null || set.isEmpty() || AdCacheHost.getInstance().getDatabase() == null) {
            return;
        }
        // Each key is removed from memory before its row is deleted. A delete that throws stops
        // the loop and leaves the later keys untouched in both tiers.
        String[] keys = (String[]) set.toArray(new String[set.size()]);
        if (keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                removeFromMemory(keys[i]);
                AdCacheHost.getInstance().getDatabase().delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{keys[i]});
            }
        }
    }
}
