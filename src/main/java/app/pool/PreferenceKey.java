package app.pool;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

/** Upsert of one entity: insert it, or update the row whose key it clashes with. */
public final class PreferenceKey {
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public PreferenceKey(EntityInsertionAdapter insertAdapter, EntityDeletionOrUpdateAdapter updateAdapter) {
        this.insertAdapter = insertAdapter;
        this.updateAdapter = updateAdapter;
    }

    public final void insert(Object entity) {
        try {
            insertAdapter.insert(entity);
        } catch (SQLiteConstraintException e) {
            updateAdapter.handle(entity);
        }
    }
}
