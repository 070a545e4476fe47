package records;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The cloud-scan cache: apk files already hashed, and the verdicts the cloud gave. */
public final class CacheOpenHelper extends SQLiteOpenHelper {
    public static final String KNOWN_APPS = "known_apps";
    public static final String RESULTS = "scan_results";

    public CacheOpenHelper(Context context) {
        super(context, "cloudscan_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + KNOWN_APPS + " (apk_path TEXT PRIMARY KEY, modified TEXT, json TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + RESULTS + " (package TEXT, signature TEXT, score INTEGER, category TEXT, threat TEXT, time INTEGER, PRIMARY KEY (package, signature))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
