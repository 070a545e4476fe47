/*
 * SQLite helper whose work is routed through a background executor. deleteEntry and submitListener
 * wrap their work in task objects and pass them to submitTask, which runs an AdSignalTask on the
 * executor and passes its future, a DatabaseCallback2 wrapping the task, and the executor to
 * cTy_2.o8Q. drainPending reads one column from matching rows and deletes rows in the same
 * transaction, then passes each value to the Source. Create, upgrade and downgrade each run a
 * single SQL statement.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.ads.internal.client.zzba;

public final class DatabaseHelper2 extends SQLiteOpenHelper {
    public static final int DB_VERSION = 0;
    public final Context context;
    public final BackgroundExecutor executor;

    public DatabaseHelper2(Context context, BackgroundExecutor backgroundExecutor) {
        // The version passed to SQLiteOpenHelper is the Integer read for AdFlags.DB_SIZE_FLAG;
        // onUpgrade or onDowngrade runs when it differs from the stored version.
        super(context, Strings.StringDecoder.lookup(""), null, (Integer) zzba.zzc().SXt7(AdFlags.DB_SIZE_FLAG));
        this.context = context;
        this.executor = backgroundExecutor;
    }

    public final void submitTask(ThrowingFunction2 throwingFunction2) {
        com.google.android.gms.internal.ads.cTy_2.o8Q(this.executor.submitListenableCallable(new AdSignalTask(this, 0)), new DatabaseCallback2(throwingFunction2), this.executor);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int n, int n2) {
        database.execSQL(Strings.StringDecoder.lookup(""));
    }

    public static final void deleteByKey(SQLiteDatabase database, String key) {
        // Matches on the key plus DB_VERSION rendered as text, so with DB_VERSION 0 the second
        // argument is "0".
        String[] whereArgs = new String[]{key, Integer.toString(DB_VERSION)};
        database.delete(Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""), whereArgs);
    }

    public static void drainPending(SQLiteDatabase database, Source source) {
        // Read and delete commit together; if either throws, endTransaction in finally rolls back
        // because setTransactionSuccessful was not reached.
        database.beginTransaction();
        int count;
        String[] values;
        try {
            String[] columns = new String[1];
            columns[0] = Strings.StringDecoder.lookup("");
            String selection = Strings.StringDecoder.lookup("") + "";
            String orderBy = Strings.StringDecoder.lookup("");
            Cursor cursor = database.query(Strings.StringDecoder.lookup(""), columns, selection, null, null, null, orderBy, null);
            count = cursor.getCount();
            // The array is sized from getCount up front; a row whose column index is -1 leaves its
            // slot null, so the Source can receive null.
            values = new String[count];
            int row = 0;
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(Strings.StringDecoder.lookup(""));
                if (columnIndex != -1) {
                    values[row] = cursor.getString(columnIndex);
                }
                ++row;
            }
            cursor.close();
            String whereClause = Strings.StringDecoder.lookup("");
            String[] whereArgs = new String[]{Integer.toString(1)};
            database.delete(Strings.StringDecoder.lookup(""), whereClause, whereArgs);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        // Values are delivered only after endTransaction, so Source code never runs inside the
        // transaction and an exception there cannot undo the delete.
        for (int index = 0; index < count; ++index) {
            source.accept(values[index]);
        }
    }

    public final void deleteEntry(String key) {
        DeleteEntryTask deleteEntryTask = new DeleteEntryTask(this, key, 1);
        this.submitTask(deleteEntryTask);
    }

    public final void submitListener(ResponseInfo2 responseInfo) {
        StoreEntryTask storeEntryTask = new StoreEntryTask(this, responseInfo, 1);
        this.submitTask(storeEntryTask);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(Strings.StringDecoder.lookup(""));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int n, int n2) {
        database.execSQL(Strings.StringDecoder.lookup(""));
    }
}
