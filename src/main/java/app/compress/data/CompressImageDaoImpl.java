/*
 * Implements the image store on a Room database. insert wraps one adapter insert in a transaction,
 * and getAll runs a prepared query and maps every cursor row to a CompressImage; each hands a
 * Callable and the caller's continuation to an A_2 helper and returns what that helper returns.
 */
package app.compress.data;

import kotlin.coroutines.Continuation;

import app.pool.PreferenceKey;

import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CompressImageDaoImpl implements CompressImageDao {
    public final RoomDatabase database;
    public final PreferenceKey adapters;

    public CompressImageDaoImpl(RoomDatabase database) {
        this.database = database;
        // PreferenceKey is given the insert adapter and the update adapter, both built on the same
        // database; insert below goes through it.
        this.adapters = new PreferenceKey(new CompressImageInsertAdapter(database), new CompressImageUpdateAdapter(database));
    }

    @Override
    public Object insert(final CompressImage image, Continuation<? super Unit> continuation) {
        return androidx.room.A_2.A(this.database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful runs only if adapters.insert returns, so when the
                // insert throws, endTransaction in the finally rolls it back and the exception
                // propagates.
                CompressImageDaoImpl.this.database.beginTransaction();
                try {
                    CompressImageDaoImpl.this.adapters.insert(image);
                    CompressImageDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CompressImageDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<CompressImage>> continuation) {
        BarcodeHelper.decode("va3CvLuHmMya4tbY6tbq6dOfy8/b16aT6M2r28mIucSX1tqT3tDWo5iT29uk49vN6+Tg48uZz8ik1+uc8tGXk6q7mNHq3+SXypSW19ui5dyp2Nzb4d7Y3c+SmMjY3N6i6tGK3OPN2JG4yYqSzM3c5uqYy9Wx2MmUmNHa5dei3M3p6uGg2dOc05fI2+Pc196XvtHj3NhTub9X08za3dLr276b183Wl76Fx7lX1tjV6OPc6d2b18nd3A==");
        // Acquired from Room's shared statement pool with zero bind arguments; the callable
        // releases it in its finally once the rows are read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(BarcodeHelper.decode("va3CvLuHmMya4tbY6tbq6dOfy8/b16aT6M2r28mIucSX1tqT3tDWo5iT29uk49vN6+Tg48uZz8ik1+uc8tGXk6q7mNHq3+SXypSW19ui5dyp2Nzb4d7Y3c+SmMjY3N6i6tGK3OPN2JG4yYqSzM3c5uqYy9Wx2MmUmNHa5dei3M3p6uGg2dOc05fI2+Pc196XvtHj3NhTub9X08za3dLr276b183Wl76Fx7lX1tjV6OPc6d2b18nd3A=="), 0);
        return androidx.room.A_2.SXt7(this.database, new CancellationSignal(), new Callable<List<CompressImage>>() {
            @Override
            public List<CompressImage> call() throws Exception {
                Cursor cursor = DBUtil.query(CompressImageDaoImpl.this.database, statement, false, null);
                try {
                    int count = cursor.getCount();
                    ArrayList arrayList = new ArrayList<>(count);
                    while (cursor.moveToNext()) {
                        // Columns are read by position, 0 as a possibly null string and 1 to 3 as
                        // longs, so the query must select them in the order the CompressImage
                        // constructor takes them.
                        arrayList.add(new CompressImage(cursor.isNull(0) ? null : cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the statement returned to the pool even when
                    // mapping a row throws.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
