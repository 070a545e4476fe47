/*
 * Gives the cache module one SQLite access object, SqlStore, which opens the database lazily from
 * CacheManager's app info and offers execute, query, update, insert, bulk insert and delete. Each
 * operation calls openDatabase first and then the database call. On failure outside a transaction
 * it returns a fallback: nothing, an EmptyCursor, 0 or -1. insertAll wraps a whole list in its own
 * transaction, so the rows of one batch commit together or not at all.
 */
package com.bytedance.sdk.component.dispatch.storage;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.core.CacheManager;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.event.core.model.CacheRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Wraps the cache database with read/write helpers that swallow errors
 * unless a transaction is in progress.
 */
class CacheDatabaseHolder {
    private Context appContext;
    private SqlStore store;
    /**
     * If context is null or getApplicationContext throws, the error is swallowed before the store
     * is built, and getStore then returns null.
     */
    public CacheDatabaseHolder(Context context) {
        try {
            this.appContext = context.getApplicationContext();
            if (store == null) {
                store = new SqlStore();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Cursor with zero rows and no columns, whose getters give null or zero and whose isNull is
     * always true. query returns it on failure so callers get a cursor to iterate instead of null.
     */
    public class EmptyCursor extends AbstractCursor {
        private EmptyCursor() {
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int i) {
            return null;
        }

        @Override
        public short getShort(int i) {
            return 0;
        }

        @Override
        public int getInt(int i) {
            return 0;
        }

        @Override
        public long getLong(int i) {
            return 0;
        }

        @Override
        public float getFloat(int i) {
            return 0;
        }

        @Override
        public double getDouble(int i) {
            return 0;
        }

        @Override
        public boolean isNull(int i) {
            return true;
        }
    }

    public class SqlStore {
        /**
         * Volatile, so the unlocked first check in openDatabase sees a database published by
         * another thread.
         */
        private volatile SQLiteDatabase database = null;

        private void openDatabase() {
            try {
                // Double-checked: the outer test skips the lock when an open database already
                // exists, and the inner test, under the SqlStore lock, stops two threads from both
                // opening one. A closed database is replaced as well.
                if (database == null || !database.isOpen()) {
                    synchronized (SqlStore.this) {
                        if (database == null || !database.isOpen()) {
                            database = CacheManager.getInstance().getAppInfo().getDatabase(CacheManager.getInstance().getContext());
                            database.setLockingEnabled(false);
                            LogFlusher.debug(StringDecoder.decode(""));
                        }
                    }
                }
            } catch(Throwable t) {
                // An open failure outside a transaction is only printed. If database is still
                // null, the caller's next call on it throws and is handled by that caller's own
                // catch.
                t.printStackTrace();
                if (isInTransaction()) {
                    throw t;
                }
            }
        }

        private boolean isInTransaction() {
            if (database != null && database.inTransaction()) {
                return true;
            }
            return false;
        }

        public void execute(String sql) throws SQLException {
            try {
                openDatabase();
                database.execSQL(sql);
            } catch (Throwable t) {
                // Unlike the other operations, a failure here outside a transaction is dropped
                // without being printed.
                if (isInTransaction()) {
                    throw t;
                }
            }
        }

        public Cursor query(String table, String[] columnNames, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
            Cursor c = null;
            try {
                openDatabase();
                c = database.query(table, columnNames, whereClause, whereArgs, groupBy, having, orderBy);
            } catch (Throwable t) {
                t.printStackTrace();
                // The EmptyCursor is returned only when no transaction is open; inside one, the
                // exception propagates instead.
                c = new EmptyCursor();
                if (isInTransaction()) {
                    throw t;
                }
            }
            return c;
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            int num = 0;
            try {
                openDatabase();
                num = database.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return num;
        }

        public long insert(String table, String nullColumnHack, ContentValues values) {
            // -1 matches what SQLiteDatabase.insert itself returns on error, so callers see one
            // failure value either way.
            long rowid = -1;
            try {
                openDatabase();
                rowid = database.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return rowid;
        }

        /**
         * Synchronized on this SqlStore, so two bulk inserts through the same store run one after
         * the other rather than interleaving their transactions.
         */
        public synchronized void insertAll(String table, String nullColumnHack, List<CacheRequest> mRequests) {
            try {
                openDatabase();
                database.beginTransaction();

                // One ContentValues is reused for every row and cleared at the end of each pass,
                // including passes where encryption gave an empty string and no row was inserted.
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < mRequests.size(); i++) {
                    CacheRequest request = mRequests.get(i);
                    // Null requests, and requests whose toJson returns null, are skipped without
                    // affecting the rest of the batch.
                    if (request == null){
                        continue;
                    }
                    JSONObject object = request.toJson();
                    if (object == null){
                        continue;
                    }
                    contentValues.put(StringDecoder.decode(""), request.getConfigId());

                    // The JSON text is encrypted with CacheManager's encryptor before it is
                    // stored; an empty result skips the row.
                    String enJson = CacheManager.getInstance().getEncryptor().encrypt(object.toString());
                    if(!TextUtils.isEmpty(enJson)) {
                        contentValues.put(StringDecoder.decode(""), enJson);
                        contentValues.put(StringDecoder.decode(""), System.currentTimeMillis());
                        contentValues.put(StringDecoder.decode(""), 0);
                        contentValues.put(StringDecoder.decode(""), 1);
                        database.insert(table, nullColumnHack, contentValues);
                    }
                    contentValues.clear();
                }
                // Reached only if every request was processed; without it, endTransaction in
                // finally rolls back the whole batch. Example: three requests with one null commit
                // two rows, and the log still reports the list size of three.
                database.setTransactionSuccessful();
                LogFlusher.info(StringDecoder.decode(""), table + StringDecoder.decode("") + mRequests.size());
            } catch (Exception e) {
                LogFlusher.info(StringDecoder.decode(""), table + StringDecoder.decode("") + mRequests.size());
                e.printStackTrace();
                // Any exception after beginTransaction is rethrown, because the transaction is
                // still open at this point; only a failure before it began is swallowed.
                if (isInTransaction()) {
                    throw e;
                }
            } finally {
                if (database != null) {
                    // Runs on every path that reaches finally with a database, ending the
                    // transaction and committing or rolling back as set above.
                    database.endTransaction();
                }
            }
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            int rowid = 0;
            try {
                openDatabase();
                rowid = database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
            e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return rowid;
        }
    }

    public SqlStore getStore(){
        return this.store;
    }
}
