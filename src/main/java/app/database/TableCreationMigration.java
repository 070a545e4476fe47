/*
 * As the fourth entry in DatabaseHelper's migrations, moves the schema from version 3 to 4 with
 * three statements in fixed order.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.strings.StringTable;
public final class TableCreationMigration implements DatabaseHelper.Migration {

    public static final TableCreationMigration INSTANCE = new TableCreationMigration();

    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL(StringTable.decode(""));
        db.execSQL(DatabaseHelper.dropTableSql4);
        db.execSQL(DatabaseHelper.createIndexSql1);
    }
}
