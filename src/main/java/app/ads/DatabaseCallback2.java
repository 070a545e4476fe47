/*
 * Future callback that casts a successful result to SQLiteDatabase and hands it to the wrapped
 * function. Failures and exceptions from the function are logged, not rethrown.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

import app.datamatrix.BarcodeHelper;

public final class DatabaseCallback2 implements Callback2 {
    public final ThrowingFunction2 callback;

    public DatabaseCallback2(ThrowingFunction2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable th) {
        // String.valueOf turns a null message into the text "null" in the log.
        AdLogger.error(BarcodeHelper.decode("") + String.valueOf(th.getMessage()));
    }

    @Override
    public final void onSuccess(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        try {
            this.callback.apply(database);
        } catch (Exception e) {
            AdLogger.error(BarcodeHelper.decode("") + String.valueOf(e.getMessage()));
        }
    }
}
