/*
 * Supplies the delete SQL text to Room's SharedSQLiteStatement; PageDao.delete gets that
 * statement, binds a name to it and hands it back.
 */
package data.store;

import app.datamatrix.BarcodeHelper;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PageDeleteStatement extends SharedSQLiteStatement {
    public PageDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String A() {
        BarcodeHelper.decode("");
        final String query;
        query = BarcodeHelper.decode("");
        return query;
    }
}
