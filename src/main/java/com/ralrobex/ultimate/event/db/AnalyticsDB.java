/*
 * Room database type exposing one DAO accessor, for stored event items.
 */
package com.ralrobex.ultimate.event.db;

import androidx.room.RoomDatabase;
import item.store.ItemDao;

public abstract class AnalyticsDB extends RoomDatabase {
	public abstract ItemDao getEventDao();
}
