/*
 * Manages a SQLite database at schema version 5, creating it with three statements and migrating
 * older copies step by step. Each upgrade block is gated on oldVersion, so a database at version 1
 * runs every block in order, while one at version 4 runs only the last block. Two more statements
 * then run after every upgrade, whatever the starting version.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.datamatrix.BarcodeHelper;
import logging.ErrorLogger;

public final class MigratingDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The framework calls onUpgrade only when the stored version is below this value, and passes
     * this value as newVersion.
     */
    private final static int databaseVersion = 5;

    static {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    public MigratingDatabaseHelper(Context context) {
        super(context, BarcodeHelper.decode(""), null, databaseVersion);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(BarcodeHelper.decode(""));
        db.execSQL(BarcodeHelper.decode(""));
        db.execSQL(BarcodeHelper.decode(""));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ErrorLogger.log("", "", "");
        // The checks are independent ifs, not else-ifs, so the steps add up. Starting from version
        // 2, the blocks for 3, 4 and 5 all run, in that order.
        if (oldVersion < 2)
            db.execSQL(BarcodeHelper.decode(""));
        if (oldVersion < 3) {
            db.execSQL(BarcodeHelper.decode(""));
            db.execSQL(BarcodeHelper.decode(""));
            db.execSQL(BarcodeHelper.decode(""));
            db.execSQL(BarcodeHelper.decode(""));
            db.execSQL(BarcodeHelper.decode(""));
        }
        if (oldVersion < 4) {
            db.execSQL(BarcodeHelper.decode(""));
        }
        if (oldVersion < 5) {
            db.execSQL(BarcodeHelper.decode(""));
        }
        // These two run on every upgrade, after the version-gated steps have brought the schema up
        // to date.
        db.execSQL(BarcodeHelper.decode(""));
        db.execSQL(BarcodeHelper.decode(""));

    }
}
