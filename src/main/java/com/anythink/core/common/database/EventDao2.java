/*
 * Stores request errors in one table through BaseCacheDao, one row per RequestError with message,
 * code, ad unit id, session id, detail, timestamp and tag. insertEvent first counts every row and
 * empties the table once the count has reached maxRows, then inserts, so the table stays at or
 * below 1000 rows while the wipe succeeds. getAll maps rows back into RequestError objects and
 * deleteEvent removes rows by error message. Every public method except getInstance holds the
 * instance monitor.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.RequestError;

import java.util.ArrayList;
import java.util.List;

public class EventDao2 extends BaseCacheDao<RequestError> {
    private static final String tag = "com.anythink.core.common.c.g";
    private static EventDao2 instance;
    /**
     * Cap checked in insertEvent: at 999 rows an insert makes 1000; at 1000 the table is emptied
     * first, leaving 1 row after the insert.
     */
    private int maxRows = 1000;

    private EventDao2(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Only the first call builds the instance; cacheConfig on later calls is ignored.
     */
    public static EventDao2 getInstance(CacheConfig cacheConfig) {
        if (instance == null) {
            synchronized (EventDao2.class) {
                if (instance == null) {
                    instance = new EventDao2(cacheConfig);
                }
            }
        }
        return instance;
    }

    /**
     * Deletes rows whose selected column equals the event's errorMessage and returns how many
     * went; -1 for a null event, no writable database, or any error.
     */
    public final synchronized int deleteEvent(RequestError event) {
        int delete;
        if (getWriteDatabase() == null || event == null) {
            delete = -1;
        } else {
            try {
                delete = getWriteDatabase().delete(BarcodeHelper.decode(""), BarcodeHelper.decode(""), new String[]{event.errorMessage});
            } catch (Throwable e) {
                delete = -1;
            }
        }
        return delete;
    }

    public final synchronized long insertEvent(RequestError request) {
        if (getWriteDatabase() == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            // The whole table is read only for its row count.
            cursor = getReadDatabase().query(BarcodeHelper.decode(""), null, null, null, null, null, null);
            if (cursor.getCount() >= this.maxRows) {
                clearAll();
            }
        } catch (Exception e) {
        } catch (Throwable th) {
            // Non-Exception throwables close the cursor and are rethrown; an Exception is
            // swallowed and the insert still goes ahead.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BarcodeHelper.decode(""), request.errorMessage);
            contentValues.put(BarcodeHelper.decode(""), Integer.valueOf(request.errorCode));
            contentValues.put(BarcodeHelper.decode(""), request.adUnitId);
            contentValues.put(BarcodeHelper.decode(""), request.sessionId);
            contentValues.put(BarcodeHelper.decode(""), request.detail);
            contentValues.put(BarcodeHelper.decode(""), Long.valueOf(request.timestamp));
            contentValues.put(BarcodeHelper.decode(""), request.tag);
            // Returns the new row id; a null request fails on the first field read and returns -1.
            return getWriteDatabase().insert(BarcodeHelper.decode(""), null, contentValues);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Removes every row; a failure is swallowed, and the insert then goes ahead over the cap.
     */
    private synchronized void clearAll() {
        try {
            if (getWriteDatabase() != null) {
                getWriteDatabase().delete(BarcodeHelper.decode(""), null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null, not an empty list, when the table is empty or the read fails, so callers must
     * check for null.
     */
    public final synchronized List<RequestError> getAll() {
        Cursor cursor = null;
        List<RequestError> list = null;
        try {
            // Both the order clause and the limit are decoded strings.
            cursor = getReadDatabase().query(BarcodeHelper.decode(""), null, null, null, null, null, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            if (cursor != null && cursor.getCount() > 0) {
                List<RequestError> events = new ArrayList<RequestError>();
                while (cursor.moveToNext()) {
                    RequestError request = new RequestError();
                    request.errorMessage = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    request.errorCode = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    request.adUnitId = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    request.sessionId = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    request.detail = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    request.timestamp = cursor.getLong(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    request.tag = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    events.add(request);
                }
                cursor.close();
                list = events;
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            // Ask for a collection after running out of memory while reading
            try {
                // If the collection call throws, the cursor is closed and the error rethrown;
                // otherwise null is returned.
                System.gc();
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } catch (Throwable th) {
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public static final class Columns {
        public static final String ID = BarcodeHelper.decode("");
        public static final String ERROR_MESSAGE = BarcodeHelper.decode("");
        public static final String ERROR_CODE = BarcodeHelper.decode("");
        public static final String AD_UNIT_ID = BarcodeHelper.decode("");
        public static final String SESSION_ID = BarcodeHelper.decode("");
        public static final String DETAIL = BarcodeHelper.decode("");
        public static final String TIMESTAMP = BarcodeHelper.decode("");
        public static final String TYPE = BarcodeHelper.decode("");
        public static final String TAG = BarcodeHelper.decode("");
    }
}
