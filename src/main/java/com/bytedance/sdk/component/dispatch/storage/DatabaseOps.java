package com.bytedance.sdk.component.dispatch.storage;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.event.core.model.CacheRequest;

import java.util.List;

public class DatabaseOps {
    /**
     * Executes a URI-encoded SQL statement.
     *
     * @param smt A URI-encoded SQL statement.
     */

    public static void deleteByUri(Context context, String smt) {
        if (TextUtils.isEmpty(smt)) {
            return;
        }
        try {
            CacheDatabase.getInstance(context).getStore().execute(Uri.decode(smt));
        } catch (Throwable e) {
            LogFlusher.debug(StringDecoder.decode(""));
        }
    }

    public static void insertValues(Context context, String table, ContentValues values) {
        if (values == null || TextUtils.isEmpty(table)) {
            return;
        }
        try {
            CacheDatabase.getInstance(context).getStore().insert(table, null, values);
        } catch (Throwable e) {
            LogFlusher.debug(StringDecoder.decode(""));
        }
    }

    public static void insertList(Context context, String table, List<CacheRequest> datas) {
        if (datas == null || TextUtils.isEmpty(table)) {
            return;
        }
        try {
            CacheDatabase.getInstance(context).getStore().insertAll(table, null, datas);
        } catch (Throwable e) {
            LogFlusher.debug(StringDecoder.decode(""));
        }
    }

    /**
     * Delete rows from a database
     *
     * @param table The table to delete from
     * @param whereClause The optional WHERE clause to apply when deleting. Passing null
     * will delete all rows.
     * @param whereArgs You may include ?s in the where clause, which will
     * be replaced by the values from whereArgs. The values
     * will be bound as Strings.
     * @return The number of rows affected, or 0 on failure.
     */
    public static int deleteRows(Context context, String table, String whereClause, String[] whereArgs) {
        int res = 0;
        if (TextUtils.isEmpty(table)) {
            return res;
        }
        try {
            LogFlusher.debug(StringDecoder.decode(""));
            res = CacheDatabase.getInstance(context).getStore().delete(table, whereClause, whereArgs);

        } catch (Throwable e) {
            LogFlusher.debug(StringDecoder.decode(""));
        }
        return res;
    }

    /**
     * Update rows of a database.
     *
     * @param table Select from which table.
     * @param values Update at which row with new value
     * @param whereClause Additional WHERE clause.
     * @param whereArgs Additional WHERE clause arguments.
     * @return The number of rows affected, or 0 on failure.
     */

    public static int updateRows(Context context, String table, ContentValues values, String whereClause, String[] whereArgs) {
        int res = 0;
        if (values == null || TextUtils.isEmpty(table)) {
            return res;
        }
        try {
            res = CacheDatabase.getInstance(context).getStore().update(table, values, whereClause, whereArgs);
        } catch (Throwable e) {
            LogFlusher.debug(StringDecoder.decode(""));
        }
        return res;
    }

    /**
     * Query data from a database.
     *
     * @param table Select from which table
     * @param columns Selected columns, null means all columns
     * @param selection Where statement
     * @param selectionArgs Where value, replace all '?' with the same count of
     * value array.
     * @param groupBy Not applied to the query.
     * @param having Not applied to the query.
     * @param sortOrder Order the selected rows
     * @return A Cursor object, which is positioned before the first entry, or
     * null if the table name is empty or the query fails. Note
     * that Cursors are not synchronized.
     */
    public static Cursor queryRows(Context context, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {

        Cursor c = null;
        if (TextUtils.isEmpty(table)) {
            return c;
        }
        try {
            c = CacheDatabase.getInstance(context).getStore().query(table, columns, selection, selectionArgs, null, null, sortOrder);
        } catch (Throwable e) {
            LogFlusher.debug(StringDecoder.decode(""));
        }
        return c;
    }
}
