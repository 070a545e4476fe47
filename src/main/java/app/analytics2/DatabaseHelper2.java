/*
 * Opens the SQLite database for a DatabaseStore at schema version 1. Every open passes the
 * database to SchemaHelper.ensureColumns, and a newly created one is passed to
 * SchemaHelper.restrictDbFile. Getting a writable database retries once after deleting the
 * database file when the open fails for any reason other than a lock, and returns null if that
 * retry also fails. The upgrade and downgrade hooks do nothing.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Objects;

public final class DatabaseHelper2 extends SQLiteOpenHelper {
  public final DatabaseStore owner;

  public DatabaseHelper2(DatabaseStore owner, Context context) {
    // SQLiteOpenHelper compares version 1 with the version stored in the file. The cursor factory
    // is null, so the default one is used.
    super(context, StringTable.BarcodeHelper.decode(""), null, 1);
    this.owner = owner;
  }

  @Override
  public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  @Override
  public final void onOpen(SQLiteDatabase db) {
    // SQLiteOpenHelper calls onOpen after onCreate or onUpgrade, so databases that already existed
    // also go through SchemaHelper.ensureColumns.
    SchemaHelper.ensureColumns(owner.components.getLogger(), db, StringTable.BarcodeHelper.decode(""),
        StringTable.BarcodeHelper.decode(""),
        StringTable.BarcodeHelper.decode(""), null);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
      SchemaHelper.restrictDbFile(owner.components.getLogger(), db);
  }

  @Override
  public final SQLiteDatabase getWritableDatabase() throws SQLiteException {
    try {
      return super.getWritableDatabase();
    } catch (SQLiteDatabaseLockedException e) {
      // A locked database is rethrown unchanged, so the caller sees the lock and the file is not
      // deleted.
      throw e;
    } catch (SQLiteException e) {
      owner.components.getLogger().errorLogger.logMessage(StringTable.BarcodeHelper.decode(""));
      Objects.requireNonNull(owner.components);

      // Delete the database file and try to open it once more.
      String backupName = StringTable.BarcodeHelper.decode("");
      // getDatabasePath resolves the name in the app's database directory. A failed delete is only
      // logged, and the second open is still tried.
      File databaseFile = owner.components.context.getDatabasePath(backupName);
      if (!databaseFile.delete()) {
        owner.components.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), backupName);
      }

      try {
        return super.getWritableDatabase();
      } catch (SQLiteException e2) {
        owner.components.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), e2);
      }

      // This is reached only when the second open also fails, so callers of getWritableDatabase
      // must handle a null database.
      return null;
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
