package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

import core.ScanItem;
import records.CacheOpenHelper;

/** Keeps the cloud's verdicts, so apps already judged are not sent again. */
public final class ScanResultHandler {
    public final Object database;

    public ScanResultHandler(Context context) {
        this.database = new CacheOpenHelper(context).getWritableDatabase();
    }

    // The cloud's verdict on this app, or null when it has none stored.
    public final AppInfo findAppInfo(ScanItem item) {
        Cursor cursor = ((SQLiteDatabase) database).query(CacheOpenHelper.RESULTS, new String[]{"score", "category", "threat"},
                "package = ? AND signature = ?", new String[]{item.packageName, String.valueOf(item.signature)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AppInfo info = new AppInfo(item.packageName, item.signature);
            info.appName = item.name;
            info.version = item.version;
            info.apkPath = item.apkPath;
            info.score = cursor.getInt(0);
            info.category = cursor.getString(1);
            info.threatName = cursor.getString(2);
            return info;
        } finally {
            cursor.close();
        }
    }

    public final void submit(List<AppInfo> apps) {
        SQLiteDatabase db = (SQLiteDatabase) database;
        for (AppInfo app : apps) {
            ContentValues values = new ContentValues();
            values.put("package", app.packageName);
            values.put("signature", String.valueOf(app.signature));
            values.put("score", app.score);
            values.put("category", app.category);
            values.put("threat", app.threatName);
            values.put("time", System.currentTimeMillis());
            db.insertWithOnConflict(CacheOpenHelper.RESULTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    // The cloud's verdicts changed: the stored ones no longer count.
    public final void refresh() {
        ((SQLiteDatabase) database).delete(CacheOpenHelper.RESULTS, null, null);
    }

    public final void reset() {
        refresh();
    }
}
