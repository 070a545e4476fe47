/*
 * Keeps counters in one table reached through BaseCacheDao, one row per key and sub-key pair
 * holding a limit, a count and timestamps. insertRecord creates a row with count zero only when
 * findRecord finds no row for the pair, and updateRecord rewrites an existing row with the stored
 * count plus one; both look the pair up first, and findRecord maps cursor rows through
 * readRecords. queryLatest reads up to a given number of rows, and deleteExpired deletes by a
 * cutoff one retention period before now. queryLatest, insertRecord and updateRecord hold the
 * instance monitor, so their read-then-write steps do not interleave on this object.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.loader.CounterInfo;
import com.anythink.core.common.loader.CounterRecord;

import java.util.ArrayList;
import java.util.List;

public class CounterDao extends BaseCacheDao<CounterRecord> {
    private final String tag = CounterDao.class.getName();
    /**
     * Shared instance created lazily by getInstance; volatile so the double-checked read sees a
     * fully built object.
     */
    private static volatile CounterDao instance;
    /**
     * Retention window of 24 hours in milliseconds (24 × 60 × 60 × 1000 = 86,400,000).
     */
    private final long retentionMillis = 86400000L;

    private CounterDao(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Only the first call builds the instance, so the cacheConfig passed on later calls is
     * ignored.
     */
    public static CounterDao getInstance(CacheConfig cacheConfig) {
        if (instance == null) {
            synchronized (CounterDao.class) {
                if (instance == null) {
                    instance = new CounterDao(cacheConfig);
                }
            }
        }
        return instance;
    }

    public final void deleteExpired() {
        try {
            // The selection is a decoded prefix with the cutoff appended as text; at now =
            // 1,000,000,000 ms the appended value is 913,600,000.
            String selection = BarcodeHelper.decode("") + (System.currentTimeMillis() - this.retentionMillis);
            // With no writable database nothing happens, and any failure in the delete is
            // swallowed.
            if (getWriteDatabase() != null) {
                getWriteDatabase().delete(BarcodeHelper.decode(""), selection, null);
            }
        } catch (Exception e) {
        }
    }

    public final synchronized List<CounterInfo> queryLatest(int i) {
        // The rows read are records, handed out through a raw list
        List arrayList = new ArrayList();
        // A count of zero or less returns an empty list without touching the database.
        if (i <= 0) {
            return arrayList;
        }
        Cursor query = null;
        try {
            // The requested count goes in as the limit text, so at most i rows come back, in the
            // decoded order clause.
            query = getReadDatabase().query(BarcodeHelper.decode(""), null, BarcodeHelper.decode(""), null, null, null, BarcodeHelper.decode(""), String.valueOf(i));
            List<CounterRecord> list = readRecords(query);
            BarcodeHelper.decode("");
            list.size();
            query.close();
            // Rows reach the result only after the cursor is read and closed, so a failure above
            // leaves the list empty.
            arrayList.addAll(list);
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            // Ask for a collection after running out of memory while reading
            try {
                // If the collection call itself throws, the cursor is closed and the throwable
                // rethrown; otherwise the method falls through and returns the empty list.
                System.gc();
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
        } catch (Throwable th) {
        }
        // Covers paths where an exception skipped the close inside the try.
        if (query != null) {
            query.close();
        }
        return arrayList;
    }

    /**
     * Returns the new row id, or -1 when there is no writable database, the limit is zero or less,
     * a row for the pair already exists, or the insert throws.
     */
    public final synchronized long insertRecord(CounterRecord counterRecord) {
        long insert;
        if (getWriteDatabase() == null || counterRecord.getLimit() <= 0) {
            insert = -1;
        } else {
            // The lookup swallows its own errors and returns null, so a failed lookup reads as no
            // row and leads to an insert.
            CounterRecord findRecord = findRecord(counterRecord.getKey(), counterRecord.getSubKey());
            try {
                if (findRecord == null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(BarcodeHelper.decode(""), counterRecord.getKey());
                    contentValues.put(BarcodeHelper.decode(""), counterRecord.getSubKey());
                    contentValues.put(BarcodeHelper.decode(""), Integer.valueOf(counterRecord.getLimit()));
                    // New rows start with count zero, whatever count the argument carries.
                    contentValues.put(BarcodeHelper.decode(""), (Integer) 0);
                    // Both timestamp columns get the current time from separate calls, so they can
                    // differ by a millisecond.
                    contentValues.put(BarcodeHelper.decode(""), Long.valueOf(System.currentTimeMillis()));
                    contentValues.put(BarcodeHelper.decode(""), Long.valueOf(System.currentTimeMillis()));
                    BarcodeHelper.decode("");
                    counterRecord.getKey();
                    BarcodeHelper.decode("");
                    counterRecord.getSubKey();
                    insert = getWriteDatabase().insert(BarcodeHelper.decode(""), null, contentValues);
                } else {
                    BarcodeHelper.decode("");
                    counterRecord.getKey();
                    BarcodeHelper.decode("");
                    counterRecord.getSubKey();
                    insert = -1;
                }
            } catch (Exception e) {
                insert = -1;
            }
        }
        return insert;
    }

    /**
     * Returns the number of rows changed, or -1 when there is no writable database, the limit is
     * zero or less, no row exists for the pair, or the update throws.
     */
    public final synchronized long updateRecord(CounterRecord counterRecord) {
        long update;
        if (getWriteDatabase() == null || counterRecord.getLimit() <= 0) {
            update = -1;
        } else {
            CounterRecord findRecord = findRecord(counterRecord.getKey(), counterRecord.getSubKey());
            if (findRecord != null) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(BarcodeHelper.decode(""), counterRecord.getKey());
                    contentValues.put(BarcodeHelper.decode(""), counterRecord.getSubKey());
                    contentValues.put(BarcodeHelper.decode(""), Integer.valueOf(counterRecord.getLimit()));
                    // The count comes from the stored row, not the argument: a stored count of 3
                    // is written as 4, while the limit is taken from the argument.
                    contentValues.put(BarcodeHelper.decode(""), Integer.valueOf(findRecord.getCount() + 1));
                    contentValues.put(BarcodeHelper.decode(""), Long.valueOf(System.currentTimeMillis()));
                    BarcodeHelper.decode("");
                    counterRecord.getKey();
                    BarcodeHelper.decode("");
                    counterRecord.getSubKey();
                    BarcodeHelper.decode("");
                    findRecord.getCount();
                    BarcodeHelper.decode("");
                    counterRecord.getLimit();
                    String str = BarcodeHelper.decode("");
                    update = (long) getWriteDatabase().update(BarcodeHelper.decode(""), contentValues, str, new String[]{counterRecord.getKey(), counterRecord.getSubKey()});
                } catch (Exception e) {
                    update = -1;
                }
            } else {
                update = -1;
            }
        }
        return update;
    }

    /**
     * Returns the first row matching key and sub-key, or null when none matches or the query
     * fails; callers already hold the monitor, which is reentrant.
     */
    private synchronized CounterRecord findRecord(String str, String str2) {
        CounterRecord counterRecord = null;
        Cursor query = null;
        try {
            query = getReadDatabase().query(BarcodeHelper.decode(""), null, BarcodeHelper.decode(""), new String[]{str, str2}, null, null, null);
            List<CounterRecord> readRecords = readRecords(query);
            query.close();
            if (readRecords.size() > 0) {
                counterRecord = readRecords.get(0);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            try {
                System.gc();
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
        } catch (Throwable th) {
        }
        if (query != null) {
            query.close();
        }
        return counterRecord;
    }

    /**
     * Copies key, sub-key, limit and count from each row, leaving timestamps out; the caller
     * closes the cursor. A null or empty cursor gives an empty list, and an error mid-loop keeps
     * the rows read so far.
     */
    private synchronized List<CounterRecord> readRecords(Cursor cursor) {
        List<CounterRecord> arrayList;
        arrayList = new ArrayList<CounterRecord>();
        if (cursor != null && cursor.getCount() > 0) {

            try {
                while (cursor.moveToNext()) {
                    CounterRecord counterRecord = new CounterRecord();
                    counterRecord.setKey(cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode(""))));
                    counterRecord.setSubKey(cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode(""))));
                    counterRecord.setLimit(cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode(""))));
                    counterRecord.setCount(cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode(""))));
                    arrayList.add(counterRecord);
                }
            } catch (Throwable th) {
            }
        }
        return arrayList;
    }

    /**
     * Names resolved through BarcodeHelper.decode when the class is first loaded.
     */
    public static final class Columns {
        public static final String KEY = BarcodeHelper.decode("");
        public static final String SUB_KEY = BarcodeHelper.decode("");
        public static final String CREATE_TIME = BarcodeHelper.decode("");
        public static final String LIMIT = BarcodeHelper.decode("");
        public static final String COUNT = BarcodeHelper.decode("");
        public static final String UPDATE_TIME = BarcodeHelper.decode("");
        public static final String TABLE_NAME = BarcodeHelper.decode("");
        public static final String ACTION_TIME = BarcodeHelper.decode("");
    }
}
