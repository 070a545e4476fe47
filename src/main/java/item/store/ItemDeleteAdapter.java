/*
 * Room deletion adapter for Item. bind sets only parameter 1, to the item's uid, so the statement
 * from createQuery matches rows by uid alone.
 */
package item.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.datamatrix.BarcodeHelper;

import androidx.room.RoomDatabase;

public final class ItemDeleteAdapter extends EntityDeletionOrUpdateAdapter {

	@Override
	public String createQuery() {
		return BarcodeHelper.decode("");
	}

	@Override
	public void bind(SupportSQLiteStatement statement, Object value) {
		statement.bindLong(1, (long) ((Item) value).uid);
	}

	public ItemDeleteAdapter(RoomDatabase database) {
		super(database);
	}
}
