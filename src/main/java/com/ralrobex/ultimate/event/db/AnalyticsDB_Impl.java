/*
 * Room implementation of the analytics database. createOpenHelper builds a helper whose delegate
 * creates the schema, checks one eleven-column table, drops tables and forwards lifecycle events
 * to registered callbacks. onOpen stores the handle in mDatabase and starts invalidation tracking.
 * clearAllTables and the lazily built DAO then work through that helper.
 */
package com.ralrobex.ultimate.event.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.datamatrix.BarcodeHelper.StringDecoder;
import item.store.ItemDao;
import item.store.ItemDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnalyticsDB_Impl extends AnalyticsDB {
	/**
	 * Volatile so that the unlocked first check in getEventDao sees a fully built instance created
	 * on another thread.
	 */
	public volatile ItemDaoImpl eventDaoImpl;

	@Override
	public final InvalidationTracker createInvalidationTracker() {
		// Both maps are empty, so no shadow tables or views are tracked.
		HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
	}

	@Override
	public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		// ItemDao is listed with no required type converters.
		Map<Class<?>, List<Class<?>>> _hashMap = new HashMap();
		_hashMap.put(ItemDao.class, Collections.emptyList());
		return _hashMap;
	}

	@Override
	public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// The 1 is the schema version this helper expects. The two trailing strings fill
		// RoomOpenHelper's identity-hash and legacy-hash parameters.
		RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
			@Override
			public final void dropAllTables(SupportSQLiteDatabase _db) {
				// After the drop, each registered callback hears of a destructive migration.
				// mCallbacks is null when none were added.
				_db.execSQL(StringDecoder.decode(""));
				if (AnalyticsDB_Impl.this.mCallbacks != null) {
					int _size = AnalyticsDB_Impl.this.mCallbacks.size();

					for(int _i = 0; _i < _size; ++_i) {
						AnalyticsDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}

			}

			@Override
			public final void onOpen(SupportSQLiteDatabase _db) {
				// The handle is stored and invalidation tracking set up before callbacks run, so
				// callbacks can already use the database.
				AnalyticsDB_Impl.this.mDatabase = _db;
				AnalyticsDB_Impl.this.internalInitInvalidationTracker(_db);
				if (AnalyticsDB_Impl.this.mCallbacks != null) {
					int _size = AnalyticsDB_Impl.this.mCallbacks.size();

					for(int _i = 0; _i < _size; ++_i) {
						AnalyticsDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
					}
				}

			}

			// Compares the expected table layout with the one found in the database
			@Override
			public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Eleven columns, all not-null. Only the first has primary-key position 1; the
				// others have 0.
				HashMap<String, TableInfo.Column> _columnsItem = new HashMap<>(11);
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<>(0);
				HashSet<TableInfo.Index> _indicesItem = new HashSet<>(0);
				TableInfo _infoItem = new TableInfo(StringDecoder.decode(""), _columnsItem, _foreignKeysItem, _indicesItem);
				// Reads the table layout actually present in the open database.
				TableInfo _existingItem = TableInfo.read(_db, StringDecoder.decode(""));
				// A mismatch gives a failed result whose message joins the expected and found
				// table info. A match passes with no message.
				return !_infoItem.equals(_existingItem) ? new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoItem + StringDecoder.decode("") + _existingItem) : new RoomOpenHelper.ValidationResult(true, (String)null);
			}

			@Override
			public final void createAllTables(SupportSQLiteDatabase _db) {
				SupportSQLiteDatabase database = _db;
				// Room calls this only for a newly created database, running the three statements
				// in order before onCreate notifies callbacks.
				database.execSQL(StringDecoder.decode(""));
				database.execSQL(StringDecoder.decode(""));
				database.execSQL(StringDecoder.decode(""));
			}

			@Override
			public final void onCreate(SupportSQLiteDatabase _db) {
				if (AnalyticsDB_Impl.this.mCallbacks != null) {
					int _size = AnalyticsDB_Impl.this.mCallbacks.size();

					for(int _i = 0; _i < _size; ++_i) {
						AnalyticsDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
					}
				}

			}

			@Override
			public final void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			public final void onPreMigrate(SupportSQLiteDatabase _db) {
				// Removes full-text-search sync triggers before any migration. onPostMigrate has
				// nothing to restore.
				DBUtil.dropFtsSyncTriggers(_db);
			}
		}, StringDecoder.decode(""), StringDecoder.decode(""));
		// The helper gets the configured database name and the RoomOpenHelper as its callback, so
		// creation, validation and migration all pass through the delegate above.
		SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
		_sqliteConfigBuilder.name(config.name);
		_sqliteConfigBuilder.callback(openCallback);
		SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
		SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	// Empties the event table (its name is kept hidden like the other statements here).
	@Override
	public final void clearAllTables() {
		// Refuses to run on the main thread. The delete runs inside a transaction, so it commits
		// as one step.
		assertNotMainThread();
		SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
		try {
			beginTransaction();
			_db.execSQL("DELETE FROM `" + StringDecoder.decode("") + "`");
			setTransactionSuccessful();
		} finally {
			// Runs even if the delete throws. Without setTransactionSuccessful, the transaction
			// rolls back.
			endTransaction();
		}
	}

	@Override
	public final ItemDao getEventDao() {
		// Double-checked locking. Once the DAO exists, the fast path skips the lock, and the
		// second check inside the lock stops two threads from each building one.
		if (this.eventDaoImpl != null) {
			return this.eventDaoImpl;
		}
		synchronized (this) {
			if (this.eventDaoImpl == null) {
				this.eventDaoImpl = new ItemDaoImpl(this);
			}
			return this.eventDaoImpl;
		}
	}
}
