/*
 * Provides a single process-wide SQLite DAO, built on BaseCacheDao, for AdInfo2 records. insert
 * keeps each group matched by type and icon URL near a size cap by deleting one row before adding
 * a new one. queryRecords maps rows back to AdInfo2, deleteRecords removes rows by placement ID,
 * and queryValues runs caller-supplied column expressions against a caller-supplied table string.
 * Every public method is synchronized on the instance, so calls run one at a time, and all of them
 * swallow exceptions instead of propagating them.
 */
package com.anythink.core.cache.async;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.common.constants.SignalBase;
import com.anythink.core.common.database.BaseCacheDao;
import com.anythink.core.common.database.CacheConfig;
import com.anythink.core.common.database.CommonStorage;
import com.anythink.core.model.info.AdInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite 数据库 DAO 层，对外提供对数据的增删查操作
 * <p>
 * 对外暴露 insert、queryRecords、deleteRecords、queryValues 接口。
 */
public class RecordDao extends BaseCacheDao<AdInfo2> {
    /**
     * insert deletes only when the count is strictly above this value, and only one row each time.
     * Tracing it: 50 rows → no delete → 51; the next insert sees 51 → deletes one → 50 → inserts →
     * 51. Groups therefore settle at 51 rows.
     */
    private static final int MAX_RECORDS = 50;
    private static final String QUERY_KEY = BarcodeHelper.decode("");
    /**
     * volatile makes the instance built inside the lock visible to the unlocked first check in
     * getInstance.
     */
    private static volatile RecordDao sInstance;

    private RecordDao(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Double-checked lazy creation, so only one instance is built even with concurrent first
     * calls.
     */
    public static RecordDao getInstance() {
        if (sInstance == null) {
            synchronized (RecordDao.class) {
                if (sInstance == null) {
                    sInstance = new RecordDao(CommonStorage.obtain(SignalBase.getInstance().getContext()));
                }
            }
        }
        return sInstance;
    }

    public final synchronized void insert(AdInfo2 adInfo) {
        int type = adInfo.getType();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDb();
            // 如果数量超出了上限，需删除一条数据
            // 查出符合条件的数据
            String selection = BarcodeHelper.decode("");
            // Both the cap check and queryRecords select on the same pair, type and icon URL,
            // which defines a group.
            String[] selectionArgs = new String[]{String.valueOf(type), adInfo.getIconUrl()};
            String orderBy = BarcodeHelper.decode("");
            cursor = db.query(
                    BarcodeHelper.decode(""),
                    new String[]{BarcodeHelper.decode("")}, selection, selectionArgs, null, null, orderBy
            );
            if (cursor.getCount() > MAX_RECORDS) {
                // 超出了上限，需要删除一条数据
                long id = 0L;
                // Only the first row in orderBy order is removed; an id of 0 means no id was read,
                // and the delete is skipped.
                if (cursor.moveToNext()) {
                    id = cursor.getLong(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                }
                if (id != 0L) {
                    selection = BarcodeHelper.decode("");
                    selectionArgs = new String[]{String.valueOf(id)};
                    db.delete(BarcodeHelper.decode(""), selection, selectionArgs);
                }
            }

            // 插入数据
            ContentValues values = new ContentValues();
            values.put(BarcodeHelper.decode(""), type);
            values.put(BarcodeHelper.decode(""), adInfo.getIconUrl());
            values.put(BarcodeHelper.decode(""), adInfo.getPlacementId());
            values.put(BarcodeHelper.decode(""), adInfo.getTitle());
            values.put(BarcodeHelper.decode(""), adInfo.getPriority());
            values.put(BarcodeHelper.decode(""), adInfo.getDescription());
            values.put(BarcodeHelper.decode(""), adInfo.getPrice());
            values.put(BarcodeHelper.decode(""), adInfo.getTimestamp());
            values.put(BarcodeHelper.decode(""), adInfo.getUrl());
            // insertOrThrow raises on failure, but the catch below swallows it, so a failed insert
            // is silent to callers; the cursor is closed in finally either way.
            db.insertOrThrow(BarcodeHelper.decode(""), null, values);
            Thread.currentThread().getName();
        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 请注意，该方法为同步方法
     */
    public final synchronized List<AdInfo2> queryRecords(int type, String iconUrl, int limit) {
        // Returns an empty list when nothing matches but null on error, so callers must check for
        // null separately from empty.
        List<AdInfo2> adInfos = null;
        Cursor cursor = null;
        try {
            adInfos = new ArrayList<>();
            SQLiteDatabase db = getReadableDb();
            String selection = BarcodeHelper.decode("");
            String[] selectionArgs = new String[]{String.valueOf(type), iconUrl};
            String orderBy = BarcodeHelper.decode("");
            // limit is passed as the LIMIT text, so at most that many rows come back in orderBy
            // order.
            cursor = db.query(BarcodeHelper.decode(""),
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    orderBy,
                    String.valueOf(limit));
            while (cursor.moveToNext()) {
                AdInfo2 adInfo = new AdInfo2();
                int adType = cursor.getInt(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                String icon = cursor.getString(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                String placementId = cursor.getString(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                int priority = cursor.getInt(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                String description = cursor.getString(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                double price = cursor.getDouble(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(BarcodeHelper.decode("")));
                adInfo.setType(adType);
                adInfo.setIconUrl(icon);
                adInfo.setPlacementId(placementId);
                adInfo.setPriority(priority);
                adInfo.setTitle(title);
                adInfo.setDescription(description);
                adInfo.setPrice(price);
                adInfo.setTimestamp(timestamp);
                adInfo.setUrl(url);
                adInfos.add(adInfo);
            }
            adInfos.size();
            Thread.currentThread().getId();

        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
            // On a failure part way through, rows already read are discarded rather than returned.
            adInfos = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adInfos;
    }

    /**
     * Removes every row for the placement ID; errors are swallowed, so callers get no sign of
     * failure.
     */
    public final synchronized void deleteRecords(String placementId) {
        try {
            String selection = BarcodeHelper.decode("");
            String[] selectionArgs = new String[]{placementId};
            SQLiteDatabase db = getWritableDb();
            db.delete(BarcodeHelper.decode(""), selection, selectionArgs);
        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
        }
    }

    /**
     * Counts matching rows via the cursor size; returns 0 both for no match and on error.
     */
    private synchronized int countRecords(int type, String iconUrl) {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDb();
            String selection = BarcodeHelper.decode("");
            String[] selectionArgs = new String[]{String.valueOf(type), iconUrl};
            cursor = db.query(BarcodeHelper.decode(""),
                    new String[]{BarcodeHelper.decode("")},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * 查询价格和数量
     */
    public final synchronized double[] queryValues(String[] columns, String tableName) {
        Cursor cursor = null;
        double[] result = new double[]{0, 0};
        try {
            SQLiteDatabase db = getReadableDb();
            cursor = db.query(tableName,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor.moveToNext()) {
                result[0] = cursor.getDouble(0);
                result[1] = cursor.getInt(1);
            }
        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Holds eleven column-name constants.
     */
    public static final class Columns {
        public static final String COLUMN_1 = BarcodeHelper.decode("");
        public static final String COLUMN_2 = BarcodeHelper.decode("");
        public static final String COLUMN_3 = BarcodeHelper.decode("");
        public static final String COLUMN_4 = BarcodeHelper.decode("");
        public static final String COLUMN_5 = BarcodeHelper.decode("");
        public static final String COLUMN_6 = BarcodeHelper.decode("");
        public static final String COLUMN_7 = BarcodeHelper.decode("");
        public static final String COLUMN_8 = BarcodeHelper.decode("");
        public static final String COLUMN_9 = BarcodeHelper.decode("");
        public static final String COLUMN_10 = BarcodeHelper.decode("");
        public static final String COLUMN_11 = BarcodeHelper.decode("");
    }
}
