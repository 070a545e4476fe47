/*
 * Responds to database corruption by wrapping the raw database for the open helper and then
 * reporting the affected file paths to the listener. A closed database is reported by its own path
 * only. An open one is first asked for its list of databases and then closed, and each listed path
 * is reported; if the list could not be read, its own path is used instead.
 */
package sqlite;

import Flags.Checks;

import db.SqlOpenHelper;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.strings.StringTable;
import java.io.IOException;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final SqlOpenHelper.CorruptionListener corruptionListener;
    public final FrameworkSQLiteOpenHelper.SXt7_2 openHelperCallback;

    @Override
    public final void onCorruption(SQLiteDatabase sqLiteDatabase) {
        SqlOpenHelper.CorruptionListener corruptionListener = this.corruptionListener;
        FrameworkSQLiteOpenHelper.SXt7_2 openHelperCallback = this.openHelperCallback;
        Checks.checkNotNull(corruptionListener, StringTable.lookup(""));
        Checks.checkNotNull(openHelperCallback, StringTable.lookup(""));
        FrameworkSQLiteOpenHelper.OpenHelper.SXt7_2 wrapperFactory = FrameworkSQLiteOpenHelper.OpenHelper.vKavjh;
        Checks.checkExpressionNotNull(sqLiteDatabase, StringTable.lookup(""));
        // The path, listing and close calls below all go through this wrapper rather than the raw
        // database.
        FrameworkSQLiteDatabase database = wrapperFactory.SXt7(openHelperCallback, sqLiteDatabase);
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        if (!database.isOpen()) {
            String path = database.G1F();
            // A null path means no report is made at all.
            if (path != null) {
                corruptionListener.onCorrupted(path);
                return;
            }
            return;
        }
        Iterable iterable = null;
        try {
            try {
                // A listing error is swallowed so that closing and reporting still happen;
                // iterable then stays null and the single-path fallback is used.
                iterable = database.B();
            } catch (SQLiteException e2) {
            }
            try {
                // A failing close is ignored as well, and the reporting in the finally block runs
                // either way.
                database.close();
            } catch (IOException e3) {
            }
        } finally {
            // Report every attached database if they could be listed, otherwise only the main one
            if (iterable != null) {
                for (Pair pair : (Iterable<Pair>) iterable) {
                    Object obj = pair.second;
                    // The second element of each pair must be non-null and is passed on as a path.
                    Checks.checkExpressionNotNull(obj, StringTable.lookup(""));
                    corruptionListener.onCorrupted((String) obj);
                }
            } else {
                String path = database.G1F();
                if (path != null) {
                    corruptionListener.onCorrupted(path);
                }
            }
        }
    }

    public CorruptionHandler(SqlOpenHelper.CorruptionListener corruptionListener, FrameworkSQLiteOpenHelper.SXt7_2 openHelperCallback) {
        this.corruptionListener = corruptionListener;
        this.openHelperCallback = openHelperCallback;
    }
}
