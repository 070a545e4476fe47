/*
 * Binds one CompressImage to the statement from createQuery for Room's update-or-delete adapter,
 * filling five placeholders in all.
 */
package app.compress.data;

import androidx.room.EntityDeletionOrUpdateAdapter;

import app.datamatrix.BarcodeHelper;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

public final class CompressImageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return BarcodeHelper.decode("v7i6uMx4mMx64tbY6tbq6bOfy8/b15iGvcBX09nJ7NnXlqdSqZTW6uGt3cxXsImnpNHZ29Ch3M3J4PKY2Ix0k6iU2NTp28umz7zf5N2TmKlXsom/wLbJu4qS2snq39hTtYx2");
    }

    public CompressImageUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Slots 1 to 4 are bound exactly as the insert adapter binds them: path or SQL NULL, then
        // dateAdded, dateModified and size.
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
        // path is bound again at slot 5, so the statement's fifth placeholder gets the same path
        // as the first, with the same null handling.
        String str2 = image.path;
        if (str2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str2);
        }
    }
}
