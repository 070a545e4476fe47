/*
 * Generic base for table definitions. Subclasses supply the column-to-type map and the mapping
 * from a record to ContentValues, createTable turns the map into a CREATE statement, and
 * insertRecord writes one row under tableName.
 */
package com.ralnevan.insight.database.table;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.util.DebugLog;

import java.util.HashMap;
import java.util.Set;

public abstract class BaseTable<T> {

    public final String tableName;
    public final String idColumn = StringDecoder.decode("");

    public BaseTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Each column is appended as its name, a space, its type and a separator, and then the last
     * character is cut off. This assumes the separator is exactly one character. Columns come out
     * in HashMap order, not insertion order, and a null map means no statement runs. Errors are
     * reported, not thrown.
     */
    public void createTable(SQLiteDatabase db) {
        try {
            StringBuilder createStatement = new StringBuilder();
            createStatement.append(StringDecoder.decode(""));
            createStatement.append(tableName);
            createStatement.append(StringDecoder.decode(""));
            HashMap<String, String> columnWithType = getColumns();
            if (columnWithType != null) {
                Set<String> columns = columnWithType.keySet();
                for (String key : columns) {
                    createStatement.append(key);
                    createStatement.append(" ");
                    createStatement.append(columnWithType.get(key));
                    createStatement.append(StringDecoder.decode(""));
                }
                // drop the trailing separator
                createStatement.delete(createStatement.length() - 1, createStatement.length());
                createStatement.append(StringDecoder.decode(""));
                db.execSQL(createStatement.toString());
            }
        } catch (Throwable e) {
            ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
        }
    }

    /**
     * A null db or record is a silent no-op, and insert failures are only logged, so callers never
     * learn whether the row was written.
     */
    public void insertRecord(SQLiteDatabase db, T record) {
        if (db == null || record == null) {
            return;
        }

        try {
            ContentValues values = toContentValues(record);
            db.insert(this.tableName, null, values);
        } catch (Throwable e) {
            DebugLog.error(e);
        }
    }

    public abstract ContentValues toContentValues(T record);

    public abstract HashMap<String, String> getColumns();
}
