/*
 * Room queries over the tabs table: read every row, insert one, and update or delete the single
 * row matched by id.
 */
package tabs;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TabsDao {
    @Query("SELECT * FROM tabs")
    List<TabEntity> getAll();

    @Insert
    void insert(TabEntity tabEntity);

    @Query("UPDATE tabs SET title = :title, url = :url WHERE id = :id")
    void update(String title, String url, int id);

    @Query("DELETE FROM tabs WHERE id = :id")
    void deleteById(int id);
}
