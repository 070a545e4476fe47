/*
 * Keeps per-unit rows in SQLite through BaseCacheDao, as one shared instance. upsertTimestamp
 * writes app, unit, placement and the current time, updating when hasEntry finds an app/unit row
 * and inserting otherwise. saveRecord performs the same upsert for a whole UnitInfo, using
 * hasEntryFor on app id, app key and unit id. incrementCount uses queryMatching and saveRecord to
 * treat the placement-id field of rows with the default key as a numeric counter. Each query
 * method hands its cursor to readRecords, which returns null rather than an empty list when
 * nothing matches.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.UnitInfo;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDao extends BaseCacheDao<UnitInfo> {
	private static final String TAG = "com.anythink.core.common.c.d";
	/**
	 * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
	 */
	private static volatile FrequencyDao instance = null;

	/**
	 * Only the first call's cacheConfig builds the instance; later arguments are ignored.
	 */
	public static FrequencyDao getInstance(CacheConfig cacheConfig) {
		if (instance == null) {
			synchronized (FrequencyDao.class) {
				if (instance == null) {
					instance = new FrequencyDao(cacheConfig);
				}
			}
		}
		return instance;
	}

	private FrequencyDao(CacheConfig cacheConfig) {
		super(cacheConfig);
	}

	/**
	 * Returns the rows matching appId, or null when none match or the query fails, because
	 * readRecords gives null for an empty cursor.
	 */
	private synchronized List<UnitInfo> queryByKey(String appId) {
		Cursor cursor = null;

		try {

			cursor = getReadableDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{appId}, null, null, null);

			return readRecords(cursor);

		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			// try to reclaim memory; a failure here is rethrown after the cursor is closed
			System.gc();
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Returns the number of updated rows on the update path but the new row id on the insert path,
	 * and -1 when there is no writable database or a call throws.
	 */
	public final synchronized long upsertTimestamp(String appId, String placementId, String unitId) {
		if (getWritableDatabase() == null) {
			return -1;
		}

		try {
			ContentValues values = new ContentValues();
			values.put(StringDecoder.decode(""), appId);
			values.put(StringDecoder.decode(""), unitId);
			values.put(StringDecoder.decode(""), placementId);
			// The time is stored as a decimal string of milliseconds, so 1000 ms is written as
			// "1000".
			values.put(StringDecoder.decode(""), System.currentTimeMillis() + "");
			// The existence check and the write run inside one synchronized method, so no other
			// call on this instance can add the same app/unit row between them.
			boolean exist = hasEntry(appId, unitId);
			if (exist) {
				String where = StringDecoder.decode("");
				return getWritableDatabase().update(StringDecoder.decode(""), values,
						where, new String[]{appId, unitId});
			} else {
				return getWritableDatabase().insert(StringDecoder.decode(""), null, values);

			}
		} catch (Exception e) {

			return -1;
		}
	}

	/**
	 * Binds appId then appKey and returns null when no row matches or the query fails.
	 */
	public final synchronized List<UnitInfo> getRecords(String appId, String appKey) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{appId, appKey}, null, null, null);
			return readRecords(cursor);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Upserts a record keyed by app id, app key and unit id, returning the rows updated or the new
	 * row id, and -1 for a null record, a missing writable database or an exception. The update
	 * binds appId, appKey, unitId in that order, the same order hasEntryFor uses internally.
	 */
	private synchronized long saveRecord(UnitInfo record) {
		if (getWritableDatabase() == null || record == null) {
			return -1;
		}
		try {
			ContentValues values = new ContentValues();
			values.put(StringDecoder.decode(""), record.getAppId());
			values.put(StringDecoder.decode(""), record.getAppKey());
			values.put(StringDecoder.decode(""), record.getPlacementId());
			values.put(StringDecoder.decode(""), record.getUnitId());
			boolean exist = hasEntryFor(record.getAppId(), record.getUnitId(), record.getAppKey());
			if (exist) {
				String where = StringDecoder.decode("");
				return getWritableDatabase().update(StringDecoder.decode(""), values,
						where, new String[]{record.getAppId(), record.getAppKey(), record.getUnitId()});
			} else {
				return getWritableDatabase().insert(StringDecoder.decode(""), null, values);

			}
		} catch (Exception e) {

			return -1;
		}
	}

	/**
	 * Treats the placement-id field as a counter: each matching row with the default app key is
	 * parsed, incremented and saved, so "4" becomes "5". With no such row, a new one is created
	 * with the default key and a decoded starting value. A non-numeric value makes parseInt throw,
	 * and that exception is not caught here.
	 */
	private synchronized void incrementCount(String appId, String unitId) {
		List<UnitInfo> records = queryMatching(appId, unitId, UnitInfo.Constants.DEFAULT);
		if (records != null && records.size() > 0) {
			for (UnitInfo record : records) {
				int count = Integer.parseInt(record.getPlacementId());
				record.setPlacementId((count + 1) + "");
				saveRecord(record);
			}
		} else {
			UnitInfo record = new UnitInfo();
			record.setUnitId(unitId);
			record.setPlacementId(StringDecoder.decode(""));
			record.setAppKey(UnitInfo.Constants.DEFAULT);
			record.setAppId(appId);

			saveRecord(record);
		}
	}

	/**
	 * Binds appId then appKey and returns null on no match or failure.
	 */
	private synchronized List<UnitInfo> queryPair(String appId, String appKey) {
		Cursor cursor = null;

		try {

			cursor = getReadableDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{appId, appKey}, null, null, null);

			return readRecords(cursor);

		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Binds its arguments as appId, appKey, unitId, which differs from the parameter order.
	 */
	private synchronized List<UnitInfo> queryMatching(String appId, String unitId, String appKey) {
		Cursor cursor = null;

		try {
			cursor = getReadableDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{appId, appKey, unitId}, null, null, null);

			return readRecords(cursor);

		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Returns null, not an empty list, for a null or empty cursor; otherwise it reads every row
	 * and closes the cursor itself.
	 */
	private synchronized List<UnitInfo> readRecords(Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList<UnitInfo> records = new ArrayList<UnitInfo>();
			while (cursor.moveToNext()) {
				UnitInfo record = new UnitInfo();
				record.setAppId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				record.setAppKey(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				record.setPlacementId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				record.setUnitId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				records.add(record);
			}
			cursor.close();
			return records;
		}
		return null;
	}

	/**
	 * Deletes the rows for appId that carry the default app key; a missing writable database or
	 * any exception leaves the table unchanged without any report.
	 */
	private synchronized void deleteByKey(String appId) {
		try {
			if (getWritableDatabase() == null) {
				return;
			}

			String where = StringDecoder.decode("");

			getWritableDatabase().delete(StringDecoder.decode(""), where, new String[]{appId, UnitInfo.Constants.DEFAULT});
		} catch (Exception e) {

		}
	}

	/**
	 * The query is not wrapped in a try, so its exceptions reach the caller, where
	 * upsertTimestamp's catch turns them into -1. A single-column projection is enough because
	 * only the row count is used.
	 */
	private synchronized boolean hasEntry(String appId, String unitId) {
		Cursor cursor = getReadableDatabase().query(StringDecoder.decode(""), new String[]{StringDecoder.decode("")},
				StringDecoder.decode(""), new String[]{appId, unitId}, null, null, null);

		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}

		cursor.close();
		return true;
	}

	/**
	 * Binds appId, appKey, unitId in that order; its exceptions reach saveRecord's catch and
	 * become -1.
	 */
	private synchronized boolean hasEntryFor(String appId, String unitId, String appKey) {
		Cursor cursor = getReadableDatabase().query(StringDecoder.decode(""), new String[]{StringDecoder.decode("")},
				StringDecoder.decode(""), new String[]{appId, appKey, unitId}, null, null, null);

		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}

		cursor.close();

		return true;
	}

	/**
	 * Column-name constants, each produced by StringDecoder when the class is initialised.
	 */
	public static final class Columns {

		public static final String keyColumn = StringDecoder.decode("");
		public static final String unitColumn = StringDecoder.decode("");
		public static final String placementColumn = StringDecoder.decode("");
		public static final String typeColumn = StringDecoder.decode("");
		public static final String timeColumn = StringDecoder.decode("");
		public static final String countColumn = StringDecoder.decode("");

	}

}
