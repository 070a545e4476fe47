/*
 * Opens the SQLite database behind CacheStore at schema version 3, and runs the statements that
 * create it or bring it up from older versions.
 */
package com.bykv.vk.openvk.component.video.core.db;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库访问
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = StringDecoder.decode("");
    private static final int DB_VERSION = 3;

    public CacheDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades branch only on the old version. Version 1 runs two statements and version 2
        // runs one. Any other old version runs one statement and then repeats onCreate.
        if (oldVersion == 1) {
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
        } else if (oldVersion == 2) {
            db.execSQL(StringDecoder.decode(""));
        } else {
            db.execSQL(StringDecoder.decode(""));
            onCreate(db);
        }
    }
}
