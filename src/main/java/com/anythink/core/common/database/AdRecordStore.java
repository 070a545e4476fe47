/*
 * Stores per-type, per-id counter records in one SQLite table and reads them back as AdRecord
 * objects. Callers use the singleton from getInstance. insertIfAbsent creates a row for a key,
 * type and id, taking its two counts and timestamp from any row already stored for that type and
 * id. addCounts and updateTimestamp read the record through findRecord, change it and write it
 * back through updateRecord. loadActive and loadActiveByIds pass the current time as a selection
 * argument and turn each returned row into a new AdRecord. The public methods are synchronized on
 * the instance, so no two of them run their read-then-write steps at the same time on one store.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.AdRecord;

import java.util.ArrayList;
import java.util.List;

public class AdRecordStore extends BaseCacheDao<AdRecord> {
    private final String TAG = AdRecordStore.class.getName();
    /**
     * Created lazily by getInstance and returned to every later caller, whatever config that
     * caller passes.
     */
    private static AdRecordStore sInstance;

    private AdRecordStore(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the store exists, and the
     * inner test stops two racing threads from both constructing it. Only the first call's
     * cacheConfig is used.
     */
    public static AdRecordStore getInstance(CacheConfig cacheConfig) {
        if (sInstance == null) {
            synchronized (AdRecordStore.class) {
                if (sInstance == null) {
                    sInstance = new AdRecordStore(cacheConfig);
                }
            }
        }
        return sInstance;
    }

    // 按数量拼接查询条件片段
    private static String makePlaceholders(int count) {
        // A count of zero or less throws, so a caller with an empty id list gets this exception.
        // For a positive count it appends one fragment, then count - 1 more. The builder is sized
        // at count * 2 - 1 chars, for example 5 for a count of 3.
        if (count <= 0) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else {
            StringBuilder builder = new StringBuilder(count * 2 - 1);
            builder.append(StringDecoder.decode(""));

            for(int i = 1; i < count; ++i) {
                builder.append(StringDecoder.decode(""));
            }

            return builder.toString();
        }
    }

    /**
     * Returns whether any row matches the key, type and id arguments, and closes the cursor on
     * both branches.
     */
    private boolean existsRecord(String key, int type, String id) {
        Cursor cursor = this.getReadableDb().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{key, String.valueOf(type), id}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }

            return false;
        }
    }

    /**
     * Returns the new row id, or -1 when no writable database is available or the insert throws.
     */
    private synchronized long insertRecord(String key, int type, String id) {
        if (this.getWritableDb() == null) {
            return -1L;
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), key);
                values.put(StringDecoder.decode(""), type);
                values.put(StringDecoder.decode(""), id);
                // When a row for the same type and id already exists, both counts and the
                // timestamp are copied from it, so a row added under a new key starts from the
                // same totals. For example, a stored row with counts 3 and 1 gives the new row 3
                // and 1.
                AdRecord record = this.findRecord(type, id);
                if (record != null) {
                    values.put(StringDecoder.decode(""), record.getPrimaryCount());
                    values.put(StringDecoder.decode(""), record.getSecondaryCount());
                    values.put(StringDecoder.decode(""), record.getTimestamp());
                } else {
                    // With no earlier row, both counts start at zero and the timestamp at -1.
                    values.put(StringDecoder.decode(""), 0);
                    values.put(StringDecoder.decode(""), 0);
                    values.put(StringDecoder.decode(""), -1);
                }

                return this.getWritableDb().insert(StringDecoder.decode(""), null, values);
            } catch (Exception e) {
                return -1L;
            }
        }
    }

    /**
     * Adds each delta to its stored count, as given, including negative deltas; for example,
     * stored counts 5 and 2 with deltas 1 and 0 become 6 and 2. Does nothing when findRecord finds
     * no row or fails.
     */
    public final synchronized void addCounts(int type, String id, int primaryDelta, int secondaryDelta) {
        AdRecord record = this.findRecord(type, id);
        if (record != null) {
            record.setPrimaryCount(record.getPrimaryCount() + primaryDelta);
            record.setSecondaryCount(record.getSecondaryCount() + secondaryDelta);
            this.updateRecord(record);
        }
    }

    /**
     * Overwrites the timestamp of the matching record. When no record matches, nothing happens.
     */
    public final synchronized void updateTimestamp(int type, String id, long timestamp) {
        AdRecord record = this.findRecord(type, id);
        if (record != null) {
            record.setTimestamp(timestamp);
            this.updateRecord(record);
        }
    }

    /**
     * Passes the type and System.currentTimeMillis() as the two selection arguments. Each row
     * becomes an AdRecord with the requested type and the row's id. Any error is swallowed and the
     * records read so far are returned, so the result is never null but may be partial. An
     * OutOfMemoryError also requests garbage collection.
     */
    public final synchronized List<AdRecord> loadActive(int type) {
        ArrayList<AdRecord> records = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.getReadableDb().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{String.valueOf(type), String.valueOf(System.currentTimeMillis())}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    AdRecord record = new AdRecord(type, cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                    record.setPrimaryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                    record.setSecondaryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                    record.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));
                    records.add(record);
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

        return records;
    }

    /**
     * Works like existsRecord but matches only on type and id, without the key.
     */
    private boolean hasRecord(int type, String id) {
        Cursor cursor = this.getReadableDb().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{String.valueOf(type), id}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }

            return false;
        }
    }

    public final synchronized List<AdRecord> loadActiveByIds(List<String> ids, int type) {
        ArrayList<AdRecord> records = new ArrayList<>();
        StringDecoder.decode("");
        // This call sits outside the try, so a null ids list throws straight to the caller.
        if (!ids.isEmpty()) {
            makePlaceholders(ids.size());
        }
        StringDecoder.decode("");
        Cursor cursor = null;

        try {
            // Argument layout is the ids first, then the type, then the current time. For example,
            // ids ["a","b"] with type 2 give ["a","b","2",now] in four slots. toArray fills the
            // leading slots because the array is longer than the list.
            String[] args = new String[ids.size() + 2];
            ids.toArray(args);
            args[ids.size()] = String.valueOf(type);
            args[ids.size() + 1] = String.valueOf(System.currentTimeMillis());
            // The number of placeholder fragments equals ids.size(), matching the id slots in
            // args. With an empty list, makePlaceholders throws here, the catch swallows the
            // exception and an empty list is returned.
            cursor = this.getReadableDb().query(StringDecoder.decode(""), null, new StringBuilder(StringDecoder.decode("")).append(makePlaceholders(ids.size())).append(StringDecoder.decode("")).toString(), args, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    AdRecord record = new AdRecord(type, cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                    record.setPrimaryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                    record.setSecondaryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                    record.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));
                    records.add(record);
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

        return records;
    }

    /**
     * Writes all five fields of the record to the rows selected by its type and id. Returns the
     * number of rows changed, or -1 when the database or record is null or the update throws.
     */
    private synchronized long updateRecord(AdRecord record) {
        if (this.getWritableDb() != null && record != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), record.getType());
                values.put(StringDecoder.decode(""), record.getId());
                values.put(StringDecoder.decode(""), record.getPrimaryCount());
                values.put(StringDecoder.decode(""), record.getSecondaryCount());
                values.put(StringDecoder.decode(""), record.getTimestamp());
                String selection = StringDecoder.decode("");
                int updated = this.getWritableDb().update(StringDecoder.decode(""), values, selection, new String[]{String.valueOf(record.getType()), record.getId()});
                return updated;
            } catch (Exception e) {
                return -1L;
            }
        } else {
            return -1L;
        }
    }

    /**
     * Reads only the first matching row, so when several rows share a type and id, for example
     * under different keys, the rest are ignored. Returns null when no row matches or anything is
     * thrown.
     */
    private synchronized AdRecord findRecord(int type, String id) {
        Cursor cursor = null;
        try {
            cursor = this.getReadableDb().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{String.valueOf(type), id}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }

            cursor.moveToNext();
            AdRecord record = new AdRecord(type, id);
            record.setPrimaryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
            record.setSecondaryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
            record.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));
            cursor.close();
            return record;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The existence check and the insert run inside one synchronized call, so two callers on this
     * instance cannot both find the row missing and both insert it. The check matches key, type
     * and id, while insertRecord copies counts by type and id alone.
     */
    public final synchronized void insertIfAbsent(String key, int type, String id) {
        boolean exists = false;
        Cursor cursor = this.getReadableDb().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{key, String.valueOf(type), id}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            exists = true;
        } else if (cursor != null) {
            cursor.close();
        }

        // 不存在时插入
        if (!exists) {
            this.insertRecord(key, type, id);
        }

    }

    /**
     * Name strings for the table's columns, decoded once when the class is initialized.
     */
    public static final class AdColumns {
        public static final String ID_COLUMN = StringDecoder.decode("");
        public static final String TYPE_COLUMN = StringDecoder.decode("");
        public static final String PLACEMENT_COLUMN = StringDecoder.decode("");
        public static final String IMPRESSION_COLUMN = StringDecoder.decode("");
        public static final String CLICK_COLUMN = StringDecoder.decode("");
        public static final String TIME_COLUMN = StringDecoder.decode("");
        public static final String VALUE_COLUMN = StringDecoder.decode("");
        public static final String EXTRA_COLUMN = StringDecoder.decode("");
    }
}
