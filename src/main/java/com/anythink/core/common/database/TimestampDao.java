/*
 * Records when each string key was last saved, in one table through BaseCacheDao. saveKey stamps a
 * key with the current time, updating its row when exists finds one and inserting otherwise.
 * trimOldest caps the table near maxRows by deleting on a value taken from the last row of an
 * ordered, limited read, and getAll returns every key with its timestamp. Every method except
 * getInstance holds the instance monitor, so the check and write in saveKey run as one step.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.KeyTimestamp;

import java.util.ArrayList;
import java.util.List;

public class TimestampDao extends BaseCacheDao<KeyTimestamp> {
    private static final String tag = "com.anythink.core.common.c.h";
    private static volatile TimestampDao instance;
    /**
     * Row count at which trimOldest starts deleting.
     */
    private int maxRows = 500;

    private TimestampDao(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Only the first call builds the instance; cacheConfig on later calls is ignored.
     */
    public static TimestampDao getInstance(CacheConfig cacheConfig) {
        if (instance == null) {
            synchronized (TimestampDao.class) {
                if (instance == null) {
                    instance = new TimestampDao(cacheConfig);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when the table is empty or the read fails.
     */
    public final synchronized List<KeyTimestamp> getAll() {
        Cursor cursor = null;
        List<KeyTimestamp> list = null;

        try {
            cursor = getReadDatabase().query(BarcodeHelper.decode(""), null, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                List<KeyTimestamp> entries = new ArrayList<KeyTimestamp>();
                while (cursor.moveToNext()) {
                    KeyTimestamp keyTimestamp = new KeyTimestamp();
                    String string = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    long j = cursor.getLong(cursor.getColumnIndex(BarcodeHelper.decode("")));
                    keyTimestamp.setKey(string);
                    keyTimestamp.setTimestamp(j);
                    entries.add(keyTimestamp);
                }
                cursor.close();
                list = entries;
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            // Ask for a collection after running out of memory while reading
            try {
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

    /**
     * False for a null key or any query error; otherwise true when at least one row matches the
     * key.
     */
    private synchronized boolean exists(String str) {
        if (str == null) {
            return false;
        }
        boolean found;
        Cursor cursor = null;
        try {
            cursor = getReadDatabase().query(BarcodeHelper.decode(""), new String[]{BarcodeHelper.decode("")}, BarcodeHelper.decode(""), new String[]{str}, null, null, null);
            found = cursor != null && cursor.getCount() > 0;
            if (found) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    /**
     * Deletes only when the ordered read returns the full 500 rows: with 600 rows the 500th row's
     * value becomes the delete argument, while with 499 rows nothing is deleted.
     */
    public final synchronized void trimOldest() {
        long j = -1;

        Cursor cursor = null;
        try {
            cursor = getReadDatabase().query(BarcodeHelper.decode(""), null, null, null, null, null, BarcodeHelper.decode(""), String.valueOf(this.maxRows));
            if (cursor != null && cursor.getCount() >= this.maxRows) {
                cursor.moveToLast();
                // Value read from the last of the rows returned, under the decoded column.
                j = cursor.getLong(cursor.getColumnIndex(BarcodeHelper.decode("")));
                cursor.close();
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            try {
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
        // Delete the rows beyond the row limit, measured from the last row read
        if (j > 0) {
            try {
                // Zero or less, including the starting -1, skips the delete; a missing writable
                // database fails inside the try and is ignored.
                getWriteDatabase().delete(BarcodeHelper.decode(""), BarcodeHelper.decode(""), new String[]{String.valueOf(j)});
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns rows updated for a known key or the new row id for a new one, and -1 with no
     * writable database or on error; a null key is never found by exists, so it is inserted.
     */
    public final synchronized long saveKey(String str) {
        long j;
        if (getWriteDatabase() == null) {
            j = -1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(BarcodeHelper.decode(""), str);
                contentValues.put(BarcodeHelper.decode(""), Long.valueOf(System.currentTimeMillis()));
                // Check and write run under one monitor, so two saves of one key on this instance
                // cannot both insert.
                if (exists(str)) {
                    String selection = BarcodeHelper.decode("");
                    j = (long) getWriteDatabase().update(BarcodeHelper.decode(""), contentValues, selection, new String[]{str});
                } else {
                    j = getWriteDatabase().insert(BarcodeHelper.decode(""), null, contentValues);
                }
            } catch (Exception e) {
                j = -1;
            }
        }
        return j;
    }

    public static final class Columns {
        public static final String ID = BarcodeHelper.decode("");
        public static final String FLAG = BarcodeHelper.decode("");
        public static final String KEY = BarcodeHelper.decode("");
        public static final String TIMESTAMP = BarcodeHelper.decode("");
    }
}
