/*
 * Manages one SQLite database through a single lazily created helper at schema version 3. Android
 * calls onCreate for a new file, which runs a creation statement and then replays onUpgrade from
 * version 1, so a new database goes through the same steps as an upgraded one. Both database
 * accessors return null instead of throwing when the file can't be opened, so every caller must
 * check for null.
 */
package com.anythink.basead.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every getInstance call after the first, so the Context passed on that first call
     * is the one the helper keeps.
     */
    private static DatabaseHelper instance;
    /**
     * Handed to the superclass; raising it makes Android call onUpgrade with the stored version as
     * oldVersion on the next open.
     */
    private static final int DATABASE_VERSION = 3;

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, StringDecoder.decode(""), null);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to build the helper.
     */
    private DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory) {
        super(context, dbName, factory, DATABASE_VERSION);
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        try {
            // Any exception while opening, such as a SQLiteException, becomes a null return.
            return super.getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder.decode(""));
            // With oldVersion 1 and newVersion 3, the loop does nothing for 1, runs the version-2
            // statement, then stops at 3.
            this.onUpgrade(db, 1, DATABASE_VERSION);
        } catch (Exception e) {
            // A failure in either statement is printed and swallowed, so onCreate still returns
            // normally.
            e.printStackTrace();
        }

    }

    private void createSchema(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder.decode(""));
            this.onUpgrade(db, 1, DATABASE_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int version = oldVersion;

        // Only the step from version 2 carries a migration statement.
        while (version < newVersion) {
            switch (version) {
                case 2:
                    db.execSQL(StringDecoder.decode(""));
                    break;
            }

            // One step per pass, so a stored version of 1 replays every later step in order before
            // reaching newVersion.
            ++version;
        }

    }

    @Override
    public final void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
