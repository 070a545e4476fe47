package storage;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One ad request, kept so the request limit still counts it after a restart.
 */
@Entity
public class RequestEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public long timestamp;

    public RequestEntity(long timestamp) {
        this.timestamp = timestamp;
    }
}
