/*
 * Binds a KeyLongPair to the insert statement that EntityInsertAdapter runs: the key goes to
 * parameter 1 and the timestamp to parameter 2, with NULL for either missing value.
 */
package data.store;

import sqlite.SqlStatement;
import app.datamatrix.BarcodeHelper;
import app.pool.EntityInsertAdapter;

import androidx.room.RoomDatabase;

public final class KeyLongInsertAdapter extends EntityInsertAdapter {

    public KeyLongInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        // The cast throws ClassCastException for any object that is not a KeyLongPair.
        KeyLongPair keyLongPair = (KeyLongPair) obj;
        if (keyLongPair.key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, keyLongPair.key);
        }
        // timestamp is a nullable Long, so null becomes SQL NULL; any other value is unboxed for
        // bindLong.
        if (keyLongPair.timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, keyLongPair.timestamp);
        }
    }
}
