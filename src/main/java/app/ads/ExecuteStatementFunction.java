/*
 * Applied to an open SQLiteDatabase, queues a TaskRunnable2 built from that database, the stored
 * statement, the callback and kind 1 on the store's executor, and returns null at once.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

public final class ExecuteStatementFunction implements ThrowingFunction2 {
    public final DatabaseHelper2 store;
    public final Source callback;
    public final String statement;

    public ExecuteStatementFunction(DatabaseHelper2 store, Source callback, String statement) {
        this.store = store;
        this.callback = callback;
        this.statement = statement;
    }

    @Override
    public final Object apply(Object obj) {
        DatabaseHelper2 store = this.store;
        Source callback = this.callback;
        String statement = this.statement;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The statement runs later on the executor; the null return says nothing about its
        // outcome.
        store.executor.execute(new TaskRunnable2(database, statement, callback, 1));
        return null;
    }
}
