/*
 * Stores, looks up and deletes page records by name through a Room database. insert runs
 * PageInsertAdapter between calls to A, VRf and NKzC3, with SQ in finally. findPage queries
 * through a pooled buffer and builds a PageRecord from named columns of the first row. delete gets
 * the shared statement from PageDeleteStatement, binds the name, runs it, and hands the statement
 * back in finally.
 */
package data.store;

import sqlite.SqlStatement;
import app.datamatrix.BarcodeHelper;
import app.pool.PooledValueBuffer;
import database.maintenance.SqliteMaintenance;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class PageDao implements PageStoreContract {

    public final RoomDatabase database;

    public final PageInsertAdapter insertAdapter;

    public final PageDeleteStatement deleteStatement;

    public PageDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PageInsertAdapter(this.database);
        this.deleteStatement = new PageDeleteStatement(this.database);
    }


    public final void insert(PageRecord record) {
        database.A();
        database.VRf();
        try {
            insertAdapter.insert(record);
            database.NKzC3();
        } finally {
            database.SQ();
        }
    }

    /**
     * A null name is bound as NULL; the result is built from the first row only, or is null when
     * no row matches.
     */
    public final PageRecord findPage(String name) {
        BarcodeHelper.decode("");
        final String sql = BarcodeHelper.decode("");
        final PooledValueBuffer pooledValueBuffer = PooledValueBuffer.obtain(sql, 1);
        int index = 1;
        if (name == null) {
            pooledValueBuffer.putNull(index);
        } else {
            pooledValueBuffer.putString(index, name);
        }

        database.A();
        final Cursor cursor = SqliteMaintenance.query(database, pooledValueBuffer);
        try {
            // Column indexes are looked up by column name before the cursor moves, so the order of
            // columns in the result does not matter.
            final int indexNameColumn = BarcodeHelper.getColumnIndexOrThrow(cursor, BarcodeHelper.decode(""));
            final int indexPageNumberColumn = BarcodeHelper.getColumnIndexOrThrow(cursor, BarcodeHelper.decode(""));
            final PageRecord result;
            if (cursor.moveToFirst()) {
                final String _result_name;
                _result_name = cursor.getString(indexNameColumn);
                final int _result_pageNumber;
                _result_pageNumber = cursor.getInt(indexPageNumberColumn);
                // Only the first row is used; any further rows are ignored.
                result = new PageRecord(_result_name, _result_pageNumber);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            pooledValueBuffer.recycle();
        }
    }


    public final void delete(String name) {
        database.A();
        // The statement comes from SXt7 and is handed back with VRf in finally, so it is returned
        // even when the update throws.
        final SqlStatement statement = deleteStatement.SXt7();
        int index = 1;
        if (name == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, name);
        }
        database.VRf();
        try {
            // The row count that executeUpdateDelete returns is not used.
            statement.executeUpdateDelete();
            database.NKzC3();
        } finally {
            database.SQ();
            deleteStatement.VRf(statement);
        }
    }
}
