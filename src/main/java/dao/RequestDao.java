package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import storage.RequestEntity;

@Dao
public interface RequestDao {
    @Insert
    void insert(RequestEntity entity);

    /** Deletes the requests made within window milliseconds before now. */
    @Query("DELETE FROM RequestEntity WHERE :now - timestamp <= :window")
    void delete(long now, long window);

    @Query("SELECT * FROM RequestEntity")
    List<RequestEntity> queryAll();
}
