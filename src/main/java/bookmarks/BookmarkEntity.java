package bookmarks;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookmarks")
public class BookmarkEntity {
    /**
     * Stays 0 until insert, when Room assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String url;

    public BookmarkEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
