/*
 * Creates plain SQLiteCursor instances, first reporting each query to an SqlTracer wrapped in a
 * SqlProgram.
 */
package sqlite;

import Flags.Checks;

import app.pool.SqlProgram;

import db.SqlTracer;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.strings.StringTable;
public final class TracingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SqlTracer session;

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        SqlTracer sqlTracer = this.session;
        // Both the tracer and the query must be present; otherwise creation stops before any
        // tracing.
        Checks.checkNotNull(sqlTracer, StringTable.lookup("jtnr3Oqs"));
        Checks.requireNotNull(query);
        // Tracing happens before the cursor exists, so a query is reported even if building the
        // cursor then fails.
        sqlTracer.trace(new SqlProgram(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }

    public TracingCursorFactory(SqlTracer sqlTracer) {
        this.session = sqlTracer;
    }
}
