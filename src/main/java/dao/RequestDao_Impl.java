package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import storage.RequestEntity;

public final class RequestDao_Impl implements RequestDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<RequestEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public RequestDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<RequestEntity>(db) {
            @Override
            protected String createQuery() {
                return "INSERT INTO `RequestEntity` (`id`,`timestamp`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, RequestEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.timestamp);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM RequestEntity WHERE ? - timestamp <= ?";
            }
        };
    }

    @Override
    public void insert(RequestEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(long now, long window) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, now);
        statement.bindLong(2, window);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteStatement.release(statement);
        }
    }

    @Override
    public List<RequestEntity> queryAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RequestEntity", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            List<RequestEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RequestEntity entity = new RequestEntity(cursor.getLong(timestampIndex));
                entity.id = cursor.getLong(idIndex);
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
