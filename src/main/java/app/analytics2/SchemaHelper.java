/*
 * Keeps SQLite tables and files in the shape the code expects. `ensureColumns` creates a table
 * from its DDL when the lookup finds no row for it, verifies that every required column is
 * present, adds any missing optional columns, and warns about columns it was not told about.
 * `restrictDbFile` narrows the database file's permissions to its owner.
 */
package app.analytics2;

import app.strings.StringTable;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SchemaHelper {
    /**
     * `optionalColumns` is a flat array of pairs: a column name at an even index, followed by the
     * statement to run when that column is absent. An odd length throws
     * ArrayIndexOutOfBoundsException at `i + 1` once a trailing name is missing. `requiredColumns`
     * is a single string split into names.
     */
    public static void ensureColumns(Logger2 logger, SQLiteDatabase db, String table, String createDdl, String requiredColumns, String[] optionalColumns) throws SQLiteException {
        if (logger == null) {
            throw new IllegalArgumentException(StringTable.BarcodeHelper.lookup(""));
        }

        Cursor cursor = null;
        boolean tableExists = false;
        try {
            // Check if table exists
            cursor = db.query(StringTable.BarcodeHelper.lookup(""), new String[]{StringTable.BarcodeHelper.lookup("")}, StringTable.BarcodeHelper.lookup(""), new String[]{table}, null, null, null);
            // True only when the lookup returned at least one row.
            tableExists = cursor.moveToFirst();
        } catch (SQLiteException e) {
            // A failed lookup is treated like a missing table
            logger.warnLogger.log(StringTable.BarcodeHelper.lookup(""), table, e);
        } finally {
            if (cursor != null) cursor.close();
        }

        if (!tableExists) {
            db.execSQL(createDdl);
        }

        try {
            // Columns the table currently has
            Set<String> missingColumns = new HashSet<>();
            Cursor columnCursor = db.rawQuery(StringTable.BarcodeHelper.lookup("") + table + StringTable.BarcodeHelper.lookup(""), null);
            try {
                Collections.addAll(missingColumns, columnCursor.getColumnNames());
            } finally {
                columnCursor.close();
            }

            // List of required columns
            String[] requiredArray = requiredColumns.split(StringTable.BarcodeHelper.lookup(""));

            for (String reqColumn : requiredArray) {
                // A missing required column throws; the catch below logs and rethrows it. A name
                // listed twice also fails, because the first pass already removed it.
                if (!missingColumns.remove(reqColumn)) {
                    throw new SQLiteException(StringTable.BarcodeHelper.lookup("") + table + StringTable.BarcodeHelper.lookup("") + reqColumn);
                }
            }

            // Add missing columns
            if (optionalColumns != null) {
                for (int i = 0; i < optionalColumns.length; i += 2) {
                    String col = optionalColumns[i];
                    // Example: pairs (a, ddlA, b, ddlB) on a table that has only column a run ddlB
                    // alone.
                    if (!missingColumns.remove(col)) {
                        db.execSQL(optionalColumns[i + 1]);
                    }
                }
            }

            // Extra columns but not our concern
            if (!missingColumns.isEmpty()) {
                // Unlisted columns only produce a warning, and the table is left as it is.
                logger.warnLogger.log(StringTable.BarcodeHelper.lookup(""), table, TextUtils.join(StringTable.BarcodeHelper.lookup(""), missingColumns));
            }

        } catch (SQLiteException e) {
            logger.errorLogger.log(StringTable.BarcodeHelper.lookup(""), table);
            // The exception is rethrown after logging, so callers still see the schema failure.
            throw e;
        }
    }

    // Limits the database file to read and write access by its owner only
    public static void restrictDbFile(Logger2 logger, SQLiteDatabase db) {
        if (logger == null) {
            throw new IllegalArgumentException(StringTable.BarcodeHelper.lookup(""));
        }

        File file = new File(db.getPath());
        // Read and write access are first removed for everyone and then granted to the owner only.
        // A failed step just logs a warning, and the remaining steps still run.
        if (!file.setReadable(false, false)) logger.warnLogger.log(StringTable.BarcodeHelper.lookup(""));
        if (!file.setWritable(false, false)) logger.warnLogger.log(StringTable.BarcodeHelper.lookup(""));
        if (!file.setReadable(true, true)) logger.warnLogger.log(StringTable.BarcodeHelper.lookup(""));
        if (!file.setWritable(true, true)) logger.warnLogger.log(StringTable.BarcodeHelper.lookup(""));
    }
}
