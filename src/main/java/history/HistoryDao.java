/*
 * Room queries for the history table: list all rows, add one, delete one by id, or clear every
 * row.
 */
package history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HistoryDao {
    @Query("SELECT * FROM history")
    List<HistoryEntity> getAll();

    @Insert
    void insert(HistoryEntity historyEntity);

    @Query("DELETE FROM history WHERE id = :id")
    void delete(int id);

    @Query("DELETE FROM history")
    void deleteAll();
}
