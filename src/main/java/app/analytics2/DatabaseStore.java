/*
 * Stores tagged byte payloads in a SQLite database reached through DatabaseHelper2, and can also
 * wipe or purge rows. store and purgeExpired follow one pattern: open a writable database and do
 * their work in a transaction. While the database is locked they retry up to five times with a
 * growing sleep, and they close the handle after each attempt. A shared closed flag records fatal
 * failures; once it is set, openDatabase returns null and every write path returns false or does
 * nothing. Each public operation calls ensureReady first.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.SystemClock;

import java.io.File;
import java.util.Objects;

public final class DatabaseStore extends GuardedOperation {
    /**
     * Opens the database on demand; it is created once in the constructor from this store and the
     * app context.
     */
    public final DatabaseHelper2 helper;
    /**
     * Set after a disk-full error, any other SQLite error, or a null database. Nothing in this
     * class clears it, so every later write is refused.
     */
    public boolean closed;

    public DatabaseStore(MeasurementCore measurement) {
        super(measurement);
        Context context = core.context;
        StringTable.BarcodeHelper.get("");
        helper = new DatabaseHelper2(this, context);
    }

    @Override
    public final boolean canFinish() {
        return false;
    }

    /**
     * Deletes every row of one table, since the where clause is null. The removed count goes to
     * stats only when at least one row was deleted. SQLite errors are logged, not thrown, and
     * nothing happens when the store is closed.
     */
    public final void clearAll() {
        ensureReady();
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) return;
            int rows = db.delete(StringTable.BarcodeHelper.get(""), null, null);
            if (rows > 0) {
                core.getLogger().stats.increment(StringTable.BarcodeHelper.get(""), rows);
            }
        } catch (SQLiteException e) {
            core.getLogger().errorLog.error(StringTable.BarcodeHelper.get(""), e);
        }
    }

    /**
     * Inserts one row holding tag and value, first trimming the table when its count query reports
     * 100000 or more. Returns true only after the transaction commits. Returns false when the
     * store is closed or becomes closed, or when all five attempts hit a locked database.
     */
    public final boolean store(int tag, byte[] value) {
        ensureReady();
        if (closed) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(StringTable.BarcodeHelper.get(""), tag);
        values.put(StringTable.BarcodeHelper.get(""), value);

        Objects.requireNonNull(core);
        // Retry with a growing delay while the database is locked
        long backoff = 5;
        // After successive lock failures it sleeps 5, 25, 45, 65 and then 85 ms, so at most 225 ms
        // pass before it gives up.
        for (int loop = 0; loop < 5; ++loop) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                try {
                    db = openDatabase();
                    if (db == null) {
                        closed = true;
                        return false;
                    }
                    db.beginTransaction();

                    long insertCount = 0;
                    cursor = db.rawQuery(StringTable.BarcodeHelper.get(""), null);
                    // A null or empty cursor leaves the count at 0, so nothing is deleted.
                    if (cursor != null && cursor.moveToFirst()) {
                        insertCount = cursor.getLong(0);
                    }
                    // The table is at its row limit: delete rows before inserting
                    if (insertCount >= 100000L) {
                        core.getLogger().errorLog.warn(StringTable.BarcodeHelper.get(""));
                        // Turns the count into the delete argument: for example, a count of
                        // exactly 100000 gives 1.
                        insertCount = 100000L - insertCount + 1;
                        long deleted = db.delete(StringTable.BarcodeHelper.get(""),
                                StringTable.BarcodeHelper.get(""),
                                new String[]{Long.toString(insertCount)});
                        // If a different number of rows was deleted, that is only logged and the
                        // insert still goes ahead.
                        if (deleted != insertCount) {
                            core.getLogger().errorLog.warnMismatch(
                                    StringTable.BarcodeHelper.get(""),
                                    insertCount, deleted, insertCount - deleted);
                        }
                    }

                    db.insertOrThrow(StringTable.BarcodeHelper.get(""), null, values);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    return true;
                } catch (SQLiteFullException e) {
                    core.getLogger().errorLog.error(StringTable.BarcodeHelper.get(""), e);
                    // A full disk is treated as permanent, so the store stops accepting writes.
                    closed = true;
                    return false;
                } catch (SQLiteDatabaseLockedException e) {
                    // No return here, so the loop retries. The finally block closes this handle
                    // before the next pass reopens the database.
                    SystemClock.sleep(backoff);
                    backoff += 20;
                } catch (SQLiteException e) {
                    // Ends any open transaction without marking it successful, which rolls it
                    // back, and then closes the store.
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                    core.getLogger().errorLog.error(StringTable.BarcodeHelper.get(""), e);
                    closed = true;
                    return false;
                }
            } finally {
                // Runs on every exit, including the returns above, so no cursor or handle outlives
                // an attempt.
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }

        // Reached only when every attempt hit a locked database.
        core.getLogger().stats.warn(StringTable.BarcodeHelper.get(""));
        return false;
    }

    /**
     * Deletes the rows matching a condition bound to the argument 3, in one transaction and with
     * the same five-attempt lock retry as store. Returns false without touching SQLite when the
     * store is closed or its file is absent, so a missing database is never created here.
     */
    public final boolean purgeExpired() {
        ensureReady();
        if (!closed &&
          databaseFileExists()) {
            long backoff = 5;

            for (int loop = 0; loop < 5; ++loop) {
                SQLiteDatabase db = null;
                try {
                    db = openDatabase();
                    if (db == null) {
                        closed = true;
                        return false;
                    }
                    db.beginTransaction();
                    String[] args = {Integer.toString(3)};

                    db.delete(StringTable.BarcodeHelper.get(""),
                            StringTable.BarcodeHelper.get(""), args);

                    db.setTransactionSuccessful();
                    db.endTransaction();
                    return true;
                } catch (SQLiteFullException e) {
                    core.getLogger().errorLog.error(StringTable.BarcodeHelper.get(""), e);
                    closed = true;
                    return false;
                } catch (SQLiteDatabaseLockedException e) {
                    SystemClock.sleep(backoff);
                    backoff += 20;
                } catch (SQLiteException e) {
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                    core.getLogger().errorLog.error(StringTable.BarcodeHelper.get(""), e);
                    closed = true;
                    return false;
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
            // Logged only after five locked attempts.
            core.getLogger().eventLog.warn(StringTable.BarcodeHelper.get(""));
        }
        return false;
    }

    /**
     * Checks the file path from the context instead of opening the database.
     */
    public final boolean databaseFileExists() {
        MeasurementCore measurement = core;
        Context context = measurement.context;
        Objects.requireNonNull(measurement);
        File file = context.getDatabasePath(StringTable.BarcodeHelper.get(""));
        return file.exists();
    }

    /**
     * Returns null instead of throwing when the store is closed. It also returns null when the
     * helper yields no database, and marks the store closed in that case. getWritableDatabase can
     * still throw SQLiteException, which every caller here catches.
     */
    public final SQLiteDatabase openDatabase() throws SQLiteException {
        if (closed) {
            return null;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            closed = true;
            return null;
        }
        return db;
    }
}
