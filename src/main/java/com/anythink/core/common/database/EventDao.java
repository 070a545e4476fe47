/*
 * Stores event records in an SQLite table through the database handles of BaseCacheDao, as one
 * shared instance. insertIfAbsent first asks exists whether a row with the same key and type is
 * present, and inserts only when none is, stamping the row with the current time. getLatest runs
 * an ordered, row-limited query and turns the rows into records through readEvents. Every instance
 * method is synchronized on the single instance, so reads and writes never interleave. Failures
 * are swallowed and come back as -1, false or an empty list rather than as exceptions.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.loader.CounterInfo;
import com.anythink.core.common.loader.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class EventDao extends BaseCacheDao<EventRecord> {
	private final String TAG = EventDao.class.getName();

	/**
	 * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile EventDao instance = null;

	/**
	 * Only the first call's cacheConfig is used to build the instance; later calls get the
	 * existing one and their argument is ignored.
	 */
	public static EventDao getInstance(CacheConfig cacheConfig) {
		if (instance == null) {
			synchronized (EventDao.class) {
				if (instance == null) {
					instance = new EventDao(cacheConfig);
				}
			}
		}
		return instance;
	}

	private EventDao(CacheConfig cacheConfig) {
		super(cacheConfig);
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, or -1 when no writable database is available,
	 * a row with the same key and type already exists, or the insert throws, so a repeated insert
	 * does nothing.
	 */
	public final synchronized long insertIfAbsent(EventRecord record) {
		if (getWritableDatabase() == null) {
			return -1;
		}

		if (exists(record.getKey(), record.getType())) {
			StringDecoder.decode("");
			record.getKey();
			StringDecoder.decode("");
			record.getType();
			StringDecoder.decode("");
			record.getData();
			return -1;
		}
		try {
			ContentValues values = new ContentValues();
			values.put(StringDecoder.decode(""), record.getKey());
			values.put(StringDecoder.decode(""), record.getType());
			values.put(StringDecoder.decode(""), record.getData());
			// Stamps the row with the current wall-clock time in milliseconds.
			values.put(StringDecoder.decode(""), System.currentTimeMillis());

			StringDecoder.decode("");
			record.getKey();
			StringDecoder.decode("");
			record.getType();
			StringDecoder.decode("");
			record.getData();

			return getWritableDatabase().insert(StringDecoder.decode(""), null, values);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * True only when the selection, with key and type bound in that order, matches at least one
	 * row; any exception or error, including a null readable database, gives false.
	 */
	private synchronized boolean exists(String key, String type) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query(StringDecoder.decode(""), null, StringDecoder.decode(""),
					new String[]{key, type}, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {
			// try to reclaim memory; a failure here is rethrown after the cursor is closed
			System.gc();
		} catch (Throwable e) {

		} finally {
			// Runs on every path out of the try, so the cursor is released even after an error.
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Maps each row to an EventRecord by looking columns up by name; a null or empty cursor gives
	 * an empty list, and an error partway keeps the records read so far. The caller owns and
	 * closes the cursor.
	 */
	private synchronized List<EventRecord> readEvents(Cursor cursor) {
		ArrayList<EventRecord> list = new ArrayList<EventRecord>();
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					EventRecord record = new EventRecord();
					record.setKey(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
					record.setType(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
					record.setData(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
					list.add(record);
				}
			} catch (Throwable e) {

			}
		}
		return list;
	}

	/**
	 * Passes number as the LIMIT string, so number 5 sends "5" and returns at most five rows in
	 * the decoded sort order. Zero or negative counts return an empty list without touching the
	 * database, and a failure before addAll also leaves it empty.
	 */
	public final synchronized List<CounterInfo> getLatest(int number) {
		Cursor cursor = null;
		ArrayList list = new ArrayList<>();
		if (number <= 0) {
			return list;
		}
		try {
			cursor = getReadableDatabase().query(StringDecoder.decode(""), null, null, null, null, null,
					StringDecoder.decode(""), String.valueOf(number));
			List<EventRecord> events = readEvents(cursor);
			cursor.close();
			StringDecoder.decode("");
			events.size();
			list.addAll(events);
		} catch (Exception e) {
		} catch (OutOfMemoryError e2) {
			System.gc();
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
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
