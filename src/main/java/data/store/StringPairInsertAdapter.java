/*
 * Binds a StringPair to an insert statement: first goes to parameter 1 and second to parameter 2,
 * with NULL for a null string.
 */
package data.store;

import sqlite.SqlStatement;
import app.datamatrix.BarcodeHelper;
import app.pool.EntityInsertAdapter;

import androidx.room.RoomDatabase;

public final class StringPairInsertAdapter extends EntityInsertAdapter {
    public StringPairInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        // The cast throws ClassCastException for any object that is not a StringPair.
        StringPair stringPair = (StringPair) obj;
        if (stringPair.first == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, stringPair.first);
        }
        if (stringPair.second == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, stringPair.second);
        }
    }
}
