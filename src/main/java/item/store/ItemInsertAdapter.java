/*
 * Room insertion adapter that binds every Item field to statement parameters 1–11 in declaration
 * order, matching the cursor columns 0–10 read in ItemDaoImpl.getAll. The query text comes from
 * BarcodeHelper.decode.
 */
package item.store;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.datamatrix.BarcodeHelper;

import androidx.room.RoomDatabase;

public final class ItemInsertAdapter extends EntityInsertionAdapter {

	@Override
	public String createQuery() {
		return BarcodeHelper.decode("");
	}

	@Override
	public void bind(SupportSQLiteStatement statement, Object value) {
		Item entity = (Item) value;
		// The int uid is widened to long because SupportSQLiteStatement binds integers only as
		// long.
		statement.bindLong(1, (long) entity.uid);
		if (entity.name == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, entity.name);
		}
		if (entity.mimeType == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, entity.mimeType);
		}
		if (entity.hash == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, entity.hash);
		}
		statement.bindLong(5, entity.timestamp);
		if (entity.title == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, entity.title);
		}

		statement.bindDouble(7, entity.score);
		if (entity.summary == null) {
			statement.bindNull(8);
		} else {
			statement.bindString(8, entity.summary);
		}
		if (entity.author == null) {
			statement.bindNull(9);
		} else {
			statement.bindString(9, entity.author);
		}
		if (entity.source == null) {
			statement.bindNull(10);
		} else {
			statement.bindString(10, entity.source);
		}
		if (entity.remoteId == null) {
			statement.bindNull(11);
		} else {
			statement.bindString(11, entity.remoteId);
		}
	}

	public ItemInsertAdapter(RoomDatabase database) {
		super(database);
	}
}
