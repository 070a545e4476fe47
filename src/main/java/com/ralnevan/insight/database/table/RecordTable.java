/*
 * Stores RecordData rows holding an id and a timestamp. insertRecord first asks hasRecord so that
 * each id is written at most once, then delegates the write to BaseTable and runs a capping delete
 * assembled from the table name and the literal 500.
 */
package com.ralnevan.insight.database.table;

import MapKeyResolver.KeyResolver;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.database.record.RecordData;
import com.ralnevan.insight.util.DebugLog;

import java.util.HashMap;

public class RecordTable extends BaseTable<RecordData> {

    public RecordTable() {
        super(StringDecoder.decode(""));
    }

    @Override
    public ContentValues toContentValues(RecordData record) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), record.id);
        values.put(StringDecoder.decode(""), record.timestamp);
        return values;
    }

    @Override
    public void insertRecord(SQLiteDatabase db, RecordData record) {
        // A null record or an id already present skips both the insert and the trim.
        if (record != null && !hasRecord(db, record.id)) {
            super.insertRecord(db, record);
            try {
                // keep the table at most 500 rows
                StringBuilder deleteSql = new StringBuilder();
                // The table name goes into the statement twice, and the row cap is the literal
                // "500" below; changing the cap means editing that literal.
                deleteSql.append(StringDecoder.decode(""))
                        .append(tableName)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(tableName)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append("500")
                        .append(StringDecoder.decode(""));
                // If this fails, the row just inserted stays and the table may exceed the cap
                // until a later insert succeeds.
                db.execSQL(deleteSql.toString());
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }
    }

    /**
     * The id is bound as a selection argument, not concatenated. A null or empty id returns false,
     * and so does any query error, which lets insertRecord go ahead with the insert.
     */
    public boolean hasRecord(SQLiteDatabase db, String id) {
        if (db == null || TextUtils.isEmpty(id)) {
            return false;
        }

        int count = 0;
        try {
            Cursor cursor = db.query(tableName, null, StringDecoder.decode(""), new String[]{id}, null, null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
            DebugLog.error(e);
        }
        return count > 0;
    }

    @Override
    public HashMap<String, String> getColumns() {
        // The map receives one put, so createTable emits a single column definition whose key
        // comes from the nested resolve calls.
        HashMap<String, String> columns = new HashMap<>();
        columns.put(KeyResolver.resolve("", columns,
                KeyResolver.resolve("", columns, KeyResolver.resolve("", columns, StringDecoder.decode(""), ""),
                ""), ""), StringDecoder.decode(""));
        return columns;
    }
}
