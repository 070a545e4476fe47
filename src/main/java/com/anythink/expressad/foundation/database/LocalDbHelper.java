/*
 * Supplies the name, version and table statements for one SQLite database through the hooks of
 * BaseDbHelper, and keeps one instance per process. Creation and upgrade both run the same list of
 * ten SQL statements, so an upgrade runs exactly what a fresh creation runs, whatever the old
 * version was.
 */
package com.anythink.expressad.foundation.database;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.expressad.ExpressAdConstants;

public class LocalDbHelper extends BaseDbHelper {
    private static volatile LocalDbHelper instance3;

    private LocalDbHelper(Context context) {
        super(context);
    }

    private static void reset() {}

    @Override
    public final String getDbName() { return BarcodeHelper.decode(""); }

    @Override
    public final void onDbReady() {}

    @Override
    public final int getDbVersion() { return 67; }

    @Override
    public final void onDbCreate(SQLiteDatabase db) { createTables(db); }

    @Override
    public final void onDbUpgrade(SQLiteDatabase db) { createTables(db); }

    private static void createTables(SQLiteDatabase db) {
        try {
            String[] sqls = new String[] {
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode(""),
                BarcodeHelper.decode("")
            };
            // Statements run in order, and an exception stops the loop so the later statements are
            // skipped. The exception is printed only when the debug flag is on.
            for (String sql : sqls) db.execSQL(sql);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) e.printStackTrace();
        }
    }

    public static LocalDbHelper getInstance(Context context) {
        if (instance3 == null) {
            synchronized (LocalDbHelper.class) {
                // Keeps the application context rather than the caller's, so an activity passed in
                // is not held alive by the singleton.
                if (instance3 == null) instance3 = new LocalDbHelper(context.getApplicationContext());
            }
        }
        return instance3;
    }
}
