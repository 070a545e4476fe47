/*
 * Stores events in a local SQLite table, grouped by a tag column, through one shared
 * SQLiteOpenHelper. Callers insert events for a tag, read them back in the configured order and
 * delete them by tag. Each data call opens the database through openDatabase, which retries, and
 * closes it before returning. The data methods are synchronized on the single instance, so they
 * never run at once, and each catches its errors instead of throwing them.
 */
package com.ironsource.storage;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.ironsource.mediationsdk.events.c;

public final class EventDatabase extends SQLiteOpenHelper {
    /**
     * Process-wide singleton, set on the first getInstance call.
     */
    public static EventDatabase instance = null;

    public final String dropSql = BarcodeHelper.decode("");

    public final String createSql = BarcodeHelper.decode("");

    public EventDatabase(Context context, String dbName) {
        // The schema version is fixed at 5, so a database created at a lower version is dropped
        // and recreated via onUpgrade.
        super(context, dbName, null, 5);
    }

    public synchronized static EventDatabase getInstance(Context context, String dbName, int dbVersion) {
        // Only the first call's context and name are used; later calls return the same instance
        // whatever they pass.
        if (instance == null) {
            instance = new EventDatabase(context, dbName);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase(boolean writable) {
        int attempts = 0;
        // Tries up to four times: after failures one, two and three it sleeps attempts*400 ms,
        // that is 400, 800 and 1200 ms, and the fourth failure is rethrown to the caller.
        while (true) {
            try {
                return writable ? getWritableDatabase() : getReadableDatabase();
            } catch (Throwable t) {
                attempts++;
                if (attempts < 4) {
                    SystemClock.sleep(attempts * 100 * 4);
                } else {
                    throw t;
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it, so any stored events are lost.
        sqLiteDatabase.execSQL(dropSql);
        onCreate(sqLiteDatabase);
    }

    public synchronized ArrayList<c> queryEvents(String tag) {
        ArrayList<c> result = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            try {
                database = openDatabase(false);

                String selection = BarcodeHelper.decode("");
                String[] selectionArgs = new String[]{tag};
                String orderBy = BarcodeHelper.decode("");

                cursor = database.query(BarcodeHelper.decode(""),
                        null,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        orderBy);

                if (cursor.getCount() > 0) {
                    // Each row becomes a c from its int and long columns plus a JSONObject parsed
                    // from a string column. A string that is not valid JSON throws and ends the
                    // loop, leaving only the rows read before it in result.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        int eventType = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                        long eventTimeStamp = cursor.getLong(cursor.getColumnIndex(BarcodeHelper.decode("")));
                        String eventId = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));

                        c eventItem = new c(eventType, eventTimeStamp, new JSONObject(eventId));
                        result.add(eventItem);
                    }
                    cursor.close();
                }
            } catch (Throwable t) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            // The database is closed after every call, so the next call reopens it through
            // openDatabase.
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return result;
    }

    public synchronized void insertEvents(List<c> events, String tag) {
        if (events == null || events.isEmpty()) {
            return;
        }

        SQLiteDatabase database = null;

        try {
            try {
                database = openDatabase(true);

                for (c item : events) {
                    ContentValues cv = null;
                    // Null items are skipped. Each insert stands alone, so if one throws, the rows
                    // already inserted stay and the rest are dropped.
                    if (item != null) {
                        cv = new ContentValues(4);
                        cv.put(BarcodeHelper.decode(""), item.a());
                        cv.put(BarcodeHelper.decode(""), item.b());
                        cv.put(BarcodeHelper.decode(""), tag);
                        cv.put(BarcodeHelper.decode(""), item.c());
                    }
                    if (database != null && cv != null) {
                        database.insert(BarcodeHelper.decode(""), null, cv);
                    }
                }
            } catch (Throwable t) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }


    public synchronized void deleteEvents(String tag) {
        SQLiteDatabase database = null;

        String whereClause = BarcodeHelper.decode("");
        String[] whereArgs = new String[]{tag};

        // Errors, including openDatabase giving up after four attempts, are caught here, so a
        // failed delete leaves the rows in place with no signal to the caller.
        try {
            try {
                database = openDatabase(true);

                database.delete(BarcodeHelper.decode(""),
                        whereClause,
                        whereArgs);
            } catch (Throwable t) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }
}
