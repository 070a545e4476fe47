/*
 * Abstract step that carries a kind and an order fixed at construction and receives a
 * SupportSQLiteDatabase through handle.
 */
package app.core.task;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;

public abstract class ResultHandler {

    public final int kind;

    public final int order;

    public ResultHandler(int kind, int order) {
        this.kind = kind;
        this.order = order;
    }

    public abstract void handle(@NonNull SupportSQLiteDatabase result);

}
