/*
 * Three static helpers for SQLite databases: dropTables works on an open database, readUserVersion
 * reads a database file directly without opening it through SQLite, and query forwards a Room
 * query after null checks.
 */
package database.maintenance;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import kotlin.io.CloseableKt;

import kotlin.text.StringsKt;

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
    public static final void dropTables(SupportSQLiteDatabase db) {
        BarcodeHelper.decode("");
        ListBuilder tableNames = new ListBuilder<>();
        String sql = BarcodeHelper.decode("");
        SupportSQLiteDatabase database = db;
        // The cursor is read to the end and closed before any statement runs, so no execSQL
        // happens while the listing query is open; only column 0 is used.
        Cursor cursor = database.query(sql);
        try {
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(0));
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(cursor, throwable);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        for (String name : (ListBuilder<String>) BarcodeHelper.build(tableNames)) {
            Checks.checkValid(name, BarcodeHelper.decode(""));
            if (StringsKt.startsWith(name, BarcodeHelper.decode(""), false)) {
                database.execSQL(BarcodeHelper.decode("") + name);
            }
        }
    }
        /**
         * Reads the 32-bit big-endian integer at byte 60 of the SQLite file header, where the user
         * version is kept; ByteBuffer is big-endian by default, matching the file format. A file
         * shorter than 64 bytes gives a short read and an IOException.
         */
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
                    CloseableKt.closeFinally(channel, throwable);
                }
            }
            // On success the channel is closed here; on failure the catch block closes it and
            // rethrows the original throwable.
            CloseableKt.closeFinally(channel, null);
            return version;
        }
            /**
             * Passes a null cancellation signal, so the query cannot be cancelled through this
             * call.
             */
            public static final Cursor query(RoomDatabase tDatabase, SupportSQLiteQuery sql) {
                Checks.checkNotNullParameter(tDatabase, BarcodeHelper.decode(""));
                Checks.checkNotNullParameter(sql, BarcodeHelper.decode(""));
                return tDatabase.query(sql, null);
            }
}
