/*
 * Holds a Room database and the StringPairInsertAdapter built on it, both created in the
 * constructor.
 */
package data.store;

import androidx.room.RoomDatabase;

public final class StringPairDao implements Dao {
    public final RoomDatabase database;

    public final StringPairInsertAdapter insertAdapter;

    public StringPairDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new StringPairInsertAdapter(this.database);
    }
}
