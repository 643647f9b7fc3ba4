/*
 * Room queries for the quick table: list every row, insert one, delete one by id.
 */
package data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuickDao {
    @Query("SELECT * FROM quick")
    List<QuickEntity> getAll();

    @Insert
    void insert(QuickEntity quickEntity);

    @Query("DELETE FROM quick WHERE id = :id")
    void delete(int id);
}
