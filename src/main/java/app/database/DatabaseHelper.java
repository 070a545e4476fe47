/*
 * Opens the app's SQLite database and builds its schema by running numbered migrations in order.
 * The constructor's version picks how many steps onCreate runs. onUpgrade runs only the steps
 * between the stored version and the new one. onDowngrade runs six drop statements and then
 * rebuilds from version 0. Every lifecycle callback first passes through ensureConfigured, so the
 * connection setup in onConfigure happens once per helper before any migration runs.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.StringTable;
import java.util.Arrays;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
    static {
        StringTable.decode("");
    }

    public static final String createTableSql1 = StringTable.decode("");
    public static final String createTableSql2 = StringTable.decode("");
    public static final String createTableSql3 = StringTable.decode("");
    public static final String createTableSql4 = StringTable.decode("");
    public static final String createTableSql5 = StringTable.decode("");
    public static final String dropTableSql1 = StringTable.decode("");
    public static final String dropTableSql2 = StringTable.decode("");
    public static final String dropTableSql3 = StringTable.decode("");
    public static final String createIndexSql1 = StringTable.decode("");
    public static final String dropTableSql4 = StringTable.decode("");
    public static final String createTableSql6 = StringTable.decode("");
    public static final String createTableSql7 = StringTable.decode("");
    public static final String dropTableSql5 = StringTable.decode("");
    public static final String dropTableSql6 = StringTable.decode("");
    /**
     * Includes the clock reading taken when the class is initialised, so the value differs between
     * process starts.
     */
    public static final String uniqueDatabaseSuffix = StringTable.decode("") + System.currentTimeMillis() + StringTable.decode("");
    /**
     * Equals the number of entries in the migrations list, the highest version that runMigrations
     * accepts.
     */
    public static int schemaVersion = 5;

    public interface Migration {
        void migrate(SQLiteDatabase db);
    }

    public static final Event migrationOne = Event.INSTANCE;
    public static final MigrationTwo migrationTwo = MigrationTwo.INSTANCE;
    public static final MigrationThree migrationThree = MigrationThree.INSTANCE;
    public static final TableCreationMigration migrationFour = TableCreationMigration.INSTANCE;
    public static final MigrationFive migrationFive = MigrationFive.INSTANCE;

    // Migration at index i upgrades the schema from version i to version i + 1.
    public static final List<Migration> migrations = Arrays.asList(
            migrationOne,
            migrationTwo,
            migrationThree,
            migrationFour,
            migrationFive
    );

    public final int version;

    /**
     * Set only by onConfigure; it lets ensureConfigured skip setup that has already run on this
     * helper.
     */
    public boolean configured = false;

    /**
     * Passes a null cursor factory to the framework, and keeps the version so onCreate knows how
     * many migrations to replay.
     */
    public DatabaseHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
        this.version = version;
    }

    public final void ensureConfigured(SQLiteDatabase db) {
        if (!configured) {
            onConfigure(db);
        }
    }

    /**
     * Runs the migrations at indexes oldVersion through newVersion minus 1; for example, upgrading
     * from 2 to 5 runs the entries at indexes 2, 3 and 4 (migrationThree, migrationFour and
     * migrationFive). If oldVersion is not below newVersion, nothing runs.
     */
    public final void runMigrations(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rejects a target version above the list size, since the loop would otherwise fail on a
        // missing entry partway through the migrations. The old version is not checked here.
        if (newVersion > migrations.size()) {
            throw new IllegalArgumentException(StringTable.decode("")
                    + oldVersion + StringTable.decode("")
                    + newVersion + StringTable.decode("")
                    + migrations.size() + StringTable.decode("")
            );
        }
        for (int i = oldVersion; i < newVersion; i++) {
            migrations.get(i).migrate(db);
        }
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        configured = true;

        // The result rows are never read, and the cursor is closed at once so it holds no
        // resources.
        Cursor cursor = db.rawQuery(StringTable.decode(""), new String[]{});
        cursor.close();

        // Turns on foreign key enforcement for this connection before any migration runs.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A new database starts at version 0, so every migration up to the constructor's version
        // runs in order.
        int newSchemaVersion = version;

        ensureConfigured(db);
        runMigrations(db, 0, newSchemaVersion);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldDatabaseVersion, int newDatabaseVersion) {
        // A downgrade does not step back one version at a time: it runs all six drop statements,
        // then replays migrations from 0 up to the requested version.
        db.execSQL(dropTableSql1);
        db.execSQL(dropTableSql2);
        db.execSQL(dropTableSql3);
        db.execSQL(dropTableSql4);
        db.execSQL(dropTableSql5);
        db.execSQL(dropTableSql6);

        ensureConfigured(db);
        runMigrations(db, 0, newDatabaseVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldDatabaseVersion, int newDatabaseVersion) {
        ensureConfigured(db);
        runMigrations(db, oldDatabaseVersion, newDatabaseVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        // Opening the database also needs the connection setup, so an open that creates nothing
        // still runs onConfigure once.
        ensureConfigured(db);
    }
}
