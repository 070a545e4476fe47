/*
 * Binds a PageRecord to an insert statement: the name goes to parameter 1 (NULL if absent) and the
 * page number to parameter 2.
 */
package data.store;

import sqlite.SqlStatement;
import app.datamatrix.BarcodeHelper;
import app.pool.EntityInsertAdapter;

import androidx.room.RoomDatabase;

public final class PageInsertAdapter extends EntityInsertAdapter {
    public PageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        PageRecord pageRecord = (PageRecord) obj;
        int index = 1;
        if (pageRecord.name == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, pageRecord.name);
        }
        // The index moves from 1 to 2, so the page number, widened from int to long, lands in the
        // second parameter.
        index++;
        statement.bindLong(index, pageRecord.pageNumber);
    }
}
