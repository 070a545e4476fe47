/*
 * Runs a stored operation against a SQLiteDatabase delivered by an asynchronous task. It logs
 * rather than rethrows when either the task or the operation fails.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements AsyncResultCallback {
    public final ThrowingFunction2 databaseHelper;

    public DatabaseCallback(ThrowingFunction2 throwingFunction2) {
        this.databaseHelper = throwingFunction2;
    }

    @Override // app.ads.AsyncResultCallback
    public final void onFailure(Throwable th) {
        // String.valueOf turns a null message into the text null, so concat is never handed null.
        String valueOf = String.valueOf(th.getMessage());
        LogUtil.error(Strings.StringDecoder.decode("").concat(valueOf));
    }

    @Override // app.ads.AsyncResultCallback
    public final void onSuccess(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        try {
            // Any exception from the operation is caught and only logged, so it never reaches the
            // thread that delivered the database.
            this.databaseHelper.apply(sQLiteDatabase);
        } catch (Exception e) {
            String valueOf = String.valueOf(e.getMessage());
            LogUtil.error(Strings.StringDecoder.decode("").concat(valueOf));
        }
    }
}
