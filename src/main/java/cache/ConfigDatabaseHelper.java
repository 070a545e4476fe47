package cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import records.CacheOpenHelper;

/** The cache of apk files already read: apk path to the json of what was read from it. */
public final class ConfigDatabaseHelper {
    public final Object openHelper;
    public Object database;

    public ConfigDatabaseHelper(CacheOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public final String getCachedJson(String apkPath) {
        if (database == null) {
            database = ((CacheOpenHelper) openHelper).getWritableDatabase();
        }
        Cursor cursor = ((SQLiteDatabase) database).query(CacheOpenHelper.KNOWN_APPS, new String[]{"json"},
                "apk_path = ?", new String[]{apkPath}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
