/*
 * Lets a caller-supplied callback build each cursor for a database query, passing the database,
 * driver, edit table and query straight through and returning the result as a Cursor.
 */
package sqlite;

import Flags.Checks;

import callback.OpenCallback;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.strings.StringTable;
public final class CallbackCursorFactory implements SQLiteDatabase.CursorFactory {
    public final OpenCallback callback;

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        OpenCallback openCallback = this.callback;
        // Fails fast with a message when no callback was supplied.
        Checks.checkNotNull(openCallback, StringTable.lookup("jtzj56g="));
        return (Cursor) openCallback.createCursor(db, masterQuery, editTable, query);
    }

    public CallbackCursorFactory(OpenCallback openCallback) {
        this.callback = openCallback;
    }
}
