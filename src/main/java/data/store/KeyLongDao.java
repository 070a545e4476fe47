/*
 * Stores and reads rows that map a key to a long value through a Room database. insert writes a
 * KeyLongPair with KeyLongInsertAdapter between calls to A, VRf and NKzC3, and runs SQ in finally.
 * findTimestamp binds one key to a pooled query and reads the first column of the first row.
 */
package data.store;

import app.datamatrix.BarcodeHelper;
import app.pool.PooledValueBuffer;
import database.maintenance.SqliteMaintenance;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class KeyLongDao implements StoreContract {

    public final RoomDatabase database;
    public final KeyLongInsertAdapter insertAdapter;

    public KeyLongDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new KeyLongInsertAdapter(this.database);
    }

    /**
     * SQ sits in finally, so it runs even when the insert or NKzC3 throws.
     */
    public final void insert(KeyLongPair ilp) {
        database.A();
        database.VRf();
        try {
            insertAdapter.insert(ilp);
            database.NKzC3();
        } finally {
            database.SQ();
        }
    }

    public final Long findTimestamp(String key) {
        BarcodeHelper.decode("");
        final String sql = BarcodeHelper.decode("");
        final PooledValueBuffer pooledValueBuffer = PooledValueBuffer.obtain(sql, 1);
        int index = 1;
        // A null key is bound as SQL NULL rather than as a string.
        if (key == null) {
            pooledValueBuffer.putNull(index);
        } else {
            pooledValueBuffer.putString(index, key);
        }

        database.A();
        final Cursor cursor = SqliteMaintenance.query(database, pooledValueBuffer);
        try {
            final Long result;
            // No row and a NULL first column both give null; a row holding 0 returns 0, not null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getLong(0);
            } else {
                result = null;
            }
            return result;
        } finally {
            // The cursor is closed and the pooled buffer recycled on every exit, including when
            // reading the cursor throws.
            cursor.close();
            pooledValueBuffer.recycle();
        }
    }
}
