/*
 * Adapts an Android SQLiteStatement to the SqlStatement interface, also handing the statement to
 * SqlProgram and forwarding update and insert calls to it.
 */
package sqlite;

import app.pool.SqlProgram;

import db.SqlStatement;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatementWrapper extends SqlProgram implements SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }
}
