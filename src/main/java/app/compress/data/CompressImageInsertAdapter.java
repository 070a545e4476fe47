/*
 * Binds one CompressImage to Room's insert statement, whose SQL createQuery supplies.
 */
package app.compress.data;

import androidx.room.EntityInsertionAdapter;

import app.datamatrix.BarcodeHelper;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

public final class CompressImageInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return BarcodeHelper.decode("");
    }

    public CompressImageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Placeholders are 1-based: 1 gets path, or SQL NULL when it is null, then 2 to 4 get
        // dateAdded, dateModified and size, so the query's placeholders must name the columns in
        // that order.
        CompressImage image = (CompressImage) obj;
        String str = image.path;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, image.dateAdded);
        statement.bindLong(3, image.dateModified);
        statement.bindLong(4, image.size);
    }
}
