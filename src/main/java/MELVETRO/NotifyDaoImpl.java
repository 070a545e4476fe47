package MELVETRO;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.datamatrix.BarcodeHelper;


import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotifyDaoImpl implements NotifyDao {
    public final NotifyInsertAdapter insertAdapter;
    public final RoomDatabase database;
    public final NotifyUpdateStatement updateStatement;

    public NotifyDaoImpl(RoomDatabase roomDatabase) {
        super();
        this.database = roomDatabase;
        this.insertAdapter = new NotifyInsertAdapter(roomDatabase);
        this.updateStatement = new NotifyUpdateStatement(roomDatabase);
    }

    @Override
    public final Object getAll(Continuation<? super List<NotifyInfo>> continuation) {
        BarcodeHelper.decode("va3CvLuHmMyl4t3R3urW39iY2cik1+GX2Ix4xonI4dXXooqS2Nfq4N6s19Wl2djIptHl5d6b0OHV4OaZ58un3tDH5tLk28pSq7uW1+ai7NWd7MjR5tfm1dqd0cfk2OWY2JhX09fX7Nrd78mb2M7l16aT5tur3M/h19rl3NmRy9jm1uaU5dGXk6q7mNHl5d6b0OHV4OaZ58uY49nH5tLk28peisjk5uyc3uWW3NfO59Gl1tih3tHc8Nec5tKm0tbb39GXt71Sytbl6+GZ8cug4c/X197q3cpeisjk5uyc3uWW3NfO59Gl1tih3tHc8Nec5tKm0t3R5dbXlquFisjk5uyc3uWW3NfO59Dr39eXyoi8yceAmNqm59LO8dDg5NChirfIu72FmK6Qk9fX7Nrd78mb2M7l1uyc5dFXt667u5HDv7d7voipp6g=");
        final RoomSQLiteQuery textBuffer = RoomSQLiteQuery.acquire(BarcodeHelper.decode("va3CvLuHmMyl4t3R3urW39iY2cik1+GX2Ix4xonI4dXXooqS2Nfq4N6s19Wl2djIptHl5d6b0OHV4OaZ58un3tDH5tLk28pSq7uW1+ai7NWd7MjR5tfm1dqd0cfk2OWY2JhX09fX7Nrd78mb2M7l16aT5tur3M/h19rl3NmRy9jm1uaU5dGXk6q7mNHl5d6b0OHV4OaZ58uY49nH5tLk28peisjk5uyc3uWW3NfO59Gl1tih3tHc8Nec5tKm0tbb39GXt71Sytbl6+GZ8cug4c/X197q3cpeisjk5uyc3uWW3NfO59Gl1tih3tHc8Nec5tKm0t3R5dbXlquFisjk5uyc3uWW3NfO59Dr39eXyoi8yceAmNqm59LO8dDg5NChirfIu72FmK6Qk9fX7Nrd78mb2M7l1uyc5dFXt667u5HDv7d7voipp6g="), 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<NotifyInfo>> callable = new Callable<List<NotifyInfo>>() {
            @Override
            public final List<NotifyInfo> call() throws Exception {
                Cursor query = DBUtil.query(NotifyDaoImpl.this.database, textBuffer, false, cancellationSignal);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new NotifyInfo(query.getInt(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3), query.getLong(4)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    textBuffer.release();
                }
            }
        };
        return androidx.room.A_2.SXt7(this.database, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object insert(final NotifyInfo notifyInfo, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                NotifyDaoImpl.this.database.beginTransaction();
                try {
                    NotifyDaoImpl.this.insertAdapter.insert(notifyInfo);
                    NotifyDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NotifyDaoImpl.this.database.endTransaction();
                }
            }
        };
        return androidx.room.A_2.A(this.database, callable, continuation);
    }

    @Override
    public final Object updateStatus(final String packageName, final String tickerText, final long j, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                SupportSQLiteStatement acquire = NotifyDaoImpl.this.updateStatement.acquire();
                String str = packageName;
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                String str2 = tickerText;
                if (str2 == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, str2);
                }
                acquire.bindLong(3, j);
                NotifyDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    NotifyDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NotifyDaoImpl.this.database.endTransaction();
                    NotifyDaoImpl.this.updateStatement.release(acquire);
                }
            }
        };
        return androidx.room.A_2.A(this.database, callable, continuation);
    }
}
