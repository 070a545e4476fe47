/*
 * Opens a SQLite database at schema version 2 and creates a separate cache store next to it,
 * exposed as knownApps. The SQLiteOpenHelper framework calls onCreate for a new database and
 * onUpgrade when the stored version is lower than 2.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.datamatrix.BarcodeHelper;
import cache.ConfigDatabaseHelper;
import records.CacheOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the framework call onUpgrade on existing databases the next time
     * they are opened.
     */
    private final static int databaseVersion = 2;
    public static DatabaseHelper instance;
    // the cache of apk files already read by the cloud scan
    public final ConfigDatabaseHelper knownApps;

    public DatabaseHelper(Context context) {
        super(context, BarcodeHelper.decode(""), null, databaseVersion);
        BarcodeHelper.decode("");
        knownApps = new ConfigDatabaseHelper(new CacheOpenHelper(context));
    }

    public static final String[] createStatements;

    static {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        createStatements = new String[]{
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode("")
        };
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(BarcodeHelper.decode(""));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The check uses the target version, not oldVersion. With databaseVersion at 2 it is
        // always true, so the statement runs on every upgrade.
        if (newVersion > 1)
            db.execSQL(BarcodeHelper.decode(""));
    }
}
