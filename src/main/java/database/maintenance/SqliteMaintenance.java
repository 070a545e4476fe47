package database.maintenance;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import sqlite.TaskResult;
import sqlite.SqlTracer;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import formula.builtins.ArrayFunctions;

import text.StringMatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import kotlin.collections.builders.ListBuilder;

/**
 * SQLite database file & cursor operations.
 */
public final class SqliteMaintenance {
    
    /**
     * Reads the names returned by a listing query and runs a statement for each name
     * that starts with the given prefix.
     */
    public static final void dropTables(TaskResult db) {
        BarcodeHelper.decode("");
        ListBuilder tableNames = new ListBuilder<>();
        String sql = BarcodeHelper.decode("");
        FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
        Cursor cursor = database.Sbp8V(sql);
        try {
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(0));
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                ArrayFunctions.closeSafely(cursor, throwable);
            }
        }
        ArrayFunctions.closeSafely(cursor, null);
        for (String name : (ListBuilder<String>) BarcodeHelper.build(tableNames)) {
            Checks.checkValid(name, BarcodeHelper.decode(""));
            if (StringMatch.matches(name, BarcodeHelper.decode(""), false)) {
                database.LwcRF(BarcodeHelper.decode("") + name);
            }
        }
    }
        public static final int readUserVersion(File dbFile) throws IOException {
            BarcodeHelper.decode("");
            FileChannel channel = new FileInputStream(dbFile).getChannel();
            int version;
            try {
                ByteBuffer bb = ByteBuffer.allocate(4);
                // Lock and read the 4-byte header field at offset 60
                channel.tryLock(60L, 4L, true);
                channel.position(60L);
                if (channel.read(bb) != 4) {
                    throw new IOException(BarcodeHelper.decode(""));
                }
                ((Buffer) bb).rewind();
                version = bb.getInt();
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    ArrayFunctions.closeSafely(channel, throwable);
                }
            }
            ArrayFunctions.closeSafely(channel, null);
            return version;
        }
            public static final Cursor query(RoomDatabase tDatabase, SqlTracer sql) {
                Checks.checkNotNullParameter(tDatabase, BarcodeHelper.decode(""));
                Checks.checkNotNullParameter(sql, BarcodeHelper.decode(""));
                return tDatabase.h(sql, null);
            }
}
