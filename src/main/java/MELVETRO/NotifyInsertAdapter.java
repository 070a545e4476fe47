package MELVETRO;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.datamatrix.BarcodeHelper;


import androidx.room.RoomDatabase;

import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo;

public final class NotifyInsertAdapter extends EntityInsertionAdapter<NotifyInfo> {
    public NotifyInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, NotifyInfo notifyInfo2) {
        sqlStatement.bindLong(1, notifyInfo2.rowId);
        String str = notifyInfo2.packageName;
        if (str == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, str);
        }
        String str2 = notifyInfo2.tickerText;
        if (str2 == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, str2);
        }
        String str3 = notifyInfo2.text;
        if (str3 == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, str3);
        }
        sqlStatement.bindLong(5, notifyInfo2.postTime);
    }

    @Override
    public final String createQuery() {
        return BarcodeHelper.decode("s7bJvMqHmLuJk6qqx8PLlrOAvreW1+ai7NWd7MjR5tfm1opaytHa16ST5tur3M/h19rl3NmR2tPd1uaU5dGXn8nW5+Xg3OOR09bc5teU6NyW4crV3dGj1tih3tHc8Nec5tKm0tbb39Gj1tih3tHc8Nec5tKm0t3R5dbXn4qIq7TLvMtToNqs39XR3pm2oopik5S1o7dft5h2nA==");
    }
}
