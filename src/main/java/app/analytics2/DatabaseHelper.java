/*
 * Opens the store's SQLite database and tries to recover when opening for writing fails.
 * getWritableDatabase refuses to try again for an hour after a recorded failure. On a failure it
 * records the time, deletes the database file and retries once, and a successful retry clears the
 * recorded time. Schema checks run in onOpen on every open, so the empty upgrade and downgrade
 * hooks never change the schema. The failure time lives in the store's cleanupTimer, so it is
 * shared with the store rather than kept here.
 */
package app.analytics2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.StringTable;
import java.util.Objects;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Provides the logger, the context for the file path and the failure timestamp that the open
     * logic reads and writes.
     */
    public final DatabaseStore2 store;

    public DatabaseHelper(DatabaseStore2 db, Context context) {
        // Passing null as the cursor factory gives the default cursors, and the schema version is
        // fixed at 1.
        super(context, StringTable.BarcodeHelper.getString(""), null, 1);
        this.store = db;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Only runs when the file is first created; tables are checked in onOpen, which also runs
        // on this first open.
        SchemaHelper.restrictDbFile(this.store.core.getLogger(), db);
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        TimedListener timer = this.store.cleanupTimer;
        // Fails fast with a NullPointerException if the store has no core, before any timer or
        // logger use.
        Objects.requireNonNull(this.store.core);
        // Refuse to reopen within an hour of a failed attempt.
        if (timer.lastTime != 0 && timer.listener.elapsedRealtime() - timer.lastTime < 3600000) {
            // A lastTime of 0 means no failure is recorded. For example, with a failure at
            // 10,000,000 ms and a call at 12,000,000 ms, the gap of 2,000,000 is under 3,600,000,
            // so this throws without touching the file.
            throw new SQLiteException(StringTable.BarcodeHelper.getString(""));
        }
        try {
            return super.getWritableDatabase();
        } catch (SQLiteException e) {
            // Recorded before the recovery attempt, so a failed retry leaves the one-hour refusal
            // in force.
            timer.lastTime = timer.listener.elapsedRealtime();
            this.store.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.getString(""));
            Objects.requireNonNull(this.store.core);
            // Delete the database file and retry once.
            String analyticsDatabaseName = StringTable.BarcodeHelper.getString("");
            // A failed delete is only logged, and the retry below still runs.
            if (!this.store.core.context.getDatabasePath(analyticsDatabaseName).delete()) {
                this.store.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.getString(""), analyticsDatabaseName);
            }
            try {
                SQLiteDatabase db = super.getWritableDatabase();
                // Writes through the same cleanupTimer object as timer, so later calls may open at
                // once again.
                this.store.cleanupTimer.lastTime = 0;
                return db;
            } catch (SQLiteException e2) {
                this.store.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.getString(""), e2);
                // lastTime stays set from the first failure, so calls within the next hour throw
                // at the check above.
                throw e2;
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        // Runs on each open, so every call below executes each time the database is opened, not
        // only after creation.
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.ENTRY_COLUMNS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), null);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.PAIR_KEYS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.RECORD_COLUMNS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.COUNTER_COLUMNS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), null);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.ITEM_COLUMNS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.KEY_COLUMNS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.RECORD_KEYS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), null);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), DatabaseStore2.ENTRY_KEYS);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), null);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), null);
        SchemaHelper.ensureColumns(this.store.core.getLogger(), db, StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), null);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
