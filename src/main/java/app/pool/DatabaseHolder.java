/*
 * SqlStatement implementation whose only state is a public, mutable database reference.
 */
package app.pool;

import androidx.room.RoomDatabase;

import app.sql.SqlStatement;

public final class DatabaseHolder implements SqlStatement {
    public RoomDatabase.B_2 database;
}
