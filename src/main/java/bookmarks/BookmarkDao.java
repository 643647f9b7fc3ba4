/*
 * Room queries for the bookmarks table: read every row, insert one, delete one by id.
 */
package bookmarks;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkDao {
    @Query("SELECT * FROM bookmarks")
    List<BookmarkEntity> getAll();

    @Insert
    void insert(BookmarkEntity bookmarkEntity);

    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM bookmarks WHERE id = :id")
    void delete(int id);
}
