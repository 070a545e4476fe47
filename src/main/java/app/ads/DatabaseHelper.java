/*
 * SQLiteOpenHelper for a version-1 database whose name and statements are all decoded strings.
 * onCreate runs two statements directly and three through Assertions.execute, then inserts one
 * seed row holding a decoded string and 0L. onUpgrade runs two statements, and onDowngrade reuses
 * onUpgrade.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // A null cursor factory gives the default cursors. Version 1 means onUpgrade or
        // onDowngrade runs whenever a stored database reports another version.
        super(context, StringDecoder.decode(""), (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(StringDecoder.decode(""));
        database.execSQL(StringDecoder.decode(""));
        Assertions.execute(database, StringDecoder.decode(""));
        Assertions.execute(database, StringDecoder.decode(""));
        Assertions.execute(database, StringDecoder.decode(""));
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
        contentValues.put(StringDecoder.decode(""), 0L);
        // The seed row goes in last, after the statements above have run on the same database.
        database.insert(StringDecoder.decode(""), (String) null, contentValues);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change, up or down, takes the same path.
        onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL(StringDecoder.decode(""));
        database.execSQL(StringDecoder.decode(""));
    }
}
