package com.ralrobex.ultimate.event.db;

import Qwpm9.FMa8j_2;
import Qwpm9.Vg_2;

import a.J4fluk_2;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.datamatrix.BarcodeHelper.StringDecoder;
import item.store.ItemDao;
import item.store.ItemDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnalyticsDB_Impl extends AnalyticsDB {
	public volatile ItemDaoImpl eventDaoImpl;

	@Override
	public final FMa8j_2 G1F() {
		HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
		return new FMa8j_2(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
	}

	@Override
	public final Map<Class<?>, List<Class<?>>> FMa8j() {
		Map<Class<?>, List<Class<?>>> _hashMap = new HashMap();
		_hashMap.put(ItemDao.class, Collections.emptyList());
		return _hashMap;
	}

	@Override
	public final J4fluk_2 J4fluk(Qwpm9.VRf_2 config) {
		Vg_2 openCallback = new Vg_2(config, new Vg_2.SXt7_2(1) {
			@Override
			public final void A(a.B_2 _db) {
				((FrameworkSQLiteDatabase) _db).execSQL(StringDecoder.decode(""));
				if (AnalyticsDB_Impl.this.SQ != null) {
					int _size = AnalyticsDB_Impl.this.SQ.size();

					for(int _i = 0; _i < _size; ++_i) {
						AnalyticsDB_Impl.this.SQ.get(_i).A(_db);
					}
				}

			}

			@Override
			public final void B(a.B_2 _db) {
				AnalyticsDB_Impl.this.SXt7_5 = _db;
				AnalyticsDB_Impl.this.o8Q(_db);
				if (AnalyticsDB_Impl.this.SQ != null) {
					int _size = AnalyticsDB_Impl.this.SQ.size();

					for(int _i = 0; _i < _size; ++_i) {
						AnalyticsDB_Impl.this.SQ.get(_i).VRf(_db);
					}
				}

			}

			// Compares the expected table layout with the one found in the database
			@Override
			public final Vg_2.A_2 SQ(a.B_2 _db) {
				HashMap<String, database.maintenance.A_2.SXt7_2> _columnsItem = new HashMap<>(11);
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				_columnsItem.put(StringDecoder.decode(""), new database.maintenance.A_2.SXt7_2(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
				HashSet<database.maintenance.A_2.A_3> _foreignKeysItem = new HashSet<>(0);
				HashSet<database.maintenance.A_2.B_2> _indicesItem = new HashSet<>(0);
				database.maintenance.A_2 _infoItem = new database.maintenance.A_2(StringDecoder.decode(""), _columnsItem, _foreignKeysItem, _indicesItem);
				database.maintenance.A_2 _existingItem = database.maintenance.A_2.SXt7(_db, StringDecoder.decode(""));
				return !_infoItem.equals(_existingItem) ? new Vg_2.A_2(false, StringDecoder.decode("") + _infoItem + StringDecoder.decode("") + _existingItem) : new Vg_2.A_2(true, (String)null);
			}

			@Override
			public final void SXt7(a.B_2 _db) {
				FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) _db;
				database.execSQL(StringDecoder.decode(""));
				database.execSQL(StringDecoder.decode(""));
				database.execSQL(StringDecoder.decode(""));
			}

			@Override
			public final void VRf(a.B_2 _db) {
				if (AnalyticsDB_Impl.this.SQ != null) {
					int _size = AnalyticsDB_Impl.this.SQ.size();

					for(int _i = 0; _i < _size; ++_i) {
						AnalyticsDB_Impl.this.SQ.get(_i).SXt7(_db);
					}
				}

			}

			@Override
			public final void G1F() {
			}

			@Override
			public final void J4fluk(a.B_2 _db) {
				database.maintenance.SXt7_2.SXt7(_db);
			}
		}, StringDecoder.decode(""), StringDecoder.decode(""));
		J4fluk_2.A_2.SXt7_2 _sqliteConfigBuilder = J4fluk_2.A_2.SXt7(config.SXt7);
		_sqliteConfigBuilder.A = config.A;
		_sqliteConfigBuilder.A(openCallback);
		J4fluk_2.A_2 _sqliteConfig = _sqliteConfigBuilder.SXt7();
		J4fluk_2 _helper = config.VRf.VRf(_sqliteConfig);
		return _helper;
	}

	@Override
	public final List<app.core.task.SXt7_2> Sbp8V(@NonNull Map<Class<Object>, Object> map) {
		return Arrays.asList(new app.core.task.SXt7_2[0]);
	}

	@Override
	public final ItemDao getEventDao() {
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

	@Override
	public final Set<Class<Object>> CJD() {
		return new HashSet();
	}
}
