package item.store;

import app.pool.PayloadBuilder;

import sqlite.SqlStatement;

import app.datamatrix.BarcodeHelper;

import androidx.room.RoomDatabase;

public final class ItemDeleteAdapter extends PayloadBuilder {

	@Override
	public String createQuery() {
		return BarcodeHelper.decode("");
	}

	@Override
	public void bind(SqlStatement statement, Object value) {
		statement.bindLong(1, (long) ((Item) value).uid);
	}

	public ItemDeleteAdapter(RoomDatabase database) {
		super(database);
	}
}
