/*
 * Opens the app's SQLite database at schema version 1 and, when the file is first created, builds
 * the record table through RecordTable.
 */
package com.ralnevan.insight.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.ralnevan.insight.database.table.RecordTable;

public class InsightDbHelper extends SQLiteOpenHelper {

    /**
     * No cursor factory is passed; raising the version number routes existing databases to
     * onUpgrade, which runs no steps.
     */
    public InsightDbHelper(@Nullable Context context) {
        super(context, StringDecoder.decode(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new RecordTable().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
