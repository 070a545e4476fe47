/*
 * Implements ItemDao over a RoomDatabase. getAll wraps a cursor read in a Callable and passes it,
 * together with a fresh CancellationSignal, to A_2.SXt7. insert and deleteAll wrap transactional
 * writes in Callables passed to A_2.A. Each Callable carries the caller's continuation to the
 * helper. Rows map to Item by fixed column positions 0–10, and ItemInsertAdapter writes the same
 * fields in the same order through parameters 1–11.
 */
package item.store;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.A_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ItemDaoImpl implements ItemDao {

	public final RoomDatabase      database;
	/**
	 * Both adapters are built once in the constructor and reused by every insert and deleteAll
	 * call on this DAO.
	 */
	public final ItemInsertAdapter insertAdapter;
	public final ItemDeleteAdapter deleteAdapter;

	public ItemDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new ItemInsertAdapter(database);
		this.deleteAdapter = new ItemDeleteAdapter(database);
	}


	@Override
	public Object getAll(Continuation<? super List<Item>> continuation) {
		BarcodeHelper.decode("");
		final String sql = BarcodeHelper.decode("");

		// The 0 argument count means the query takes no bound parameters.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);

		// A new signal is created for each getAll call and handed to A_2.SXt7 alongside the
		// Callable.
		CancellationSignal _cancellationSignal = new CancellationSignal();
		return A_2.SXt7(
			this.database, _cancellationSignal,
			new Callable() {
				@Override
				public List<Item> call() throws Exception {
					// The false flag and null signal are passed to DBUtil.query for its copy
					// option and its cancellation argument.
					Cursor _cursor = DBUtil.query(ItemDaoImpl.this.database, statement, false, null);

					List<Item> _result;
					try {
						// Column positions are hard-coded, so the query must select the eleven
						// Item columns in exactly this order. Cursor indices are 0-based, while
						// the insert adapter's bind positions are 1-based, so uid is column 0 here
						// and parameter 1 there.
						int _cursorIndexOfUid = 0;
						int _cursorIndexOfName = 1;
						int _cursorIndexOfMimeType = 2;
						int _cursorIndexOfHash = 3;
						int _cursorIndexOfTimestamp = 4;
						int _cursorIndexOfTitle = 5;
						int _cursorIndexOfScore = 6;
						int _cursorIndexOfSummary = 7;
						int _cursorIndexOfAuthor = 8;
						int _cursorIndexOfSource = 9;
						int _cursorIndexOfRemoteId = 10;
						// The list is pre-sized to the row count; a query with no rows yields an
						// empty list, not null.
						ArrayList<Item> _list = new ArrayList<>(_cursor.getCount());

						while (_cursor.moveToNext()) {
							// uid, timestamp and score are read without an isNull check, unlike
							// the string columns, which keep SQL NULL as a Java null.
							int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
							String _tmpName;
							if (_cursor.isNull(_cursorIndexOfName)) {
								_tmpName = null;
							} else {
								_tmpName = _cursor.getString(_cursorIndexOfName);
							}

							String _tmpMimeType;
							if (_cursor.isNull(_cursorIndexOfMimeType)) {
								_tmpMimeType = null;
							} else {
								_tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
							}

							String _tmpHash;
							if (_cursor.isNull(_cursorIndexOfHash)) {
								_tmpHash = null;
							} else {
								_tmpHash = _cursor.getString(_cursorIndexOfHash);
							}

							long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
							String _tmpTitle;
							if (_cursor.isNull(_cursorIndexOfTitle)) {
								_tmpTitle = null;
							} else {
								_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
							}

							double _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
							String _tmpSummary;
							if (_cursor.isNull(_cursorIndexOfSummary)) {
								_tmpSummary = null;
							} else {
								_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
							}

							String _tmpAuthor;
							if (_cursor.isNull(_cursorIndexOfAuthor)) {
								_tmpAuthor = null;
							} else {
								_tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
							}

							String _tmpSource;
							if (_cursor.isNull(_cursorIndexOfSource)) {
								_tmpSource = null;
							} else {
								_tmpSource = _cursor.getString(_cursorIndexOfSource);
							}

							String _tmpRemoteId;
							if (_cursor.isNull(_cursorIndexOfRemoteId)) {
								_tmpRemoteId = null;
							} else {
								_tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
							}

							Item _item = new Item(_tmpUid, _tmpName, _tmpMimeType, _tmpHash, _tmpTimestamp, _tmpTitle, _tmpScore,
								_tmpSummary, _tmpAuthor, _tmpSource, _tmpRemoteId);
							_list.add(_item);
						}

						_result = _list;
					} finally {
						// The cursor is closed and the pooled query released even if building an
						// Item throws, so statement must not be used after this point.
						_cursor.close();
						statement.release();
					}

					return _result;
				}
			}, continuation);
	}

	@Override
	public Object insert(Item item, Continuation<? super Unit> continuation) {
		return A_2.A(this.database,
			new Callable() {
				@Override
				public Unit call() throws Exception {
					// If insertAdapter.insert throws, setTransactionSuccessful is skipped, and
					// endTransaction in the finally block then rolls the insert back.
					ItemDaoImpl.this.database.beginTransaction();

					try {
						ItemDaoImpl.this.insertAdapter.insert(item);
						ItemDaoImpl.this.database.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						ItemDaoImpl.this.database.endTransaction();
					}
				}
			}, continuation);
	}

	@Override
	public Object deleteAll(List<Item> items, Continuation<? super Unit> continuation) {
		return A_2.A(this.database,
			new Callable() {
				@Override
				public Unit call() throws Exception {
					// All items are processed in one transaction, so a failure on any item rolls
					// back the ones already processed.
					ItemDaoImpl.this.database.beginTransaction();

					try {
						ItemDeleteAdapter adapter = ItemDaoImpl.this.deleteAdapter;
						Iterable<Item> entities = items;
						Objects.requireNonNull(adapter);
						Checks.checkNotNull(entities, BarcodeHelper.decode(""));
						// One statement is acquired and rebound for each item, then released in
						// the finally block even if execution throws. An empty list executes
						// nothing but still commits.
						SupportSQLiteStatement _stmt = adapter.acquire();

						try {
							java.util.Iterator<Item> iterator = entities.iterator();

							while (iterator.hasNext()) {
								Object entity = iterator.next();
								adapter.bind(_stmt, entity);
								_stmt.executeInsert();
							}
						} finally {
							adapter.release(_stmt);
						}

						ItemDaoImpl.this.database.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						ItemDaoImpl.this.database.endTransaction();
					}
				}
			}, continuation);
	}
}
