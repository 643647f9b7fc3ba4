package data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quick")
public class QuickEntity {
    /**
     * Left 0 at construction, so Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String url;
    public String img;
    public String bg;

    public QuickEntity(String title, String url, String img, String bg) {
        this.title = title;
        this.url = url;
        this.img = img;
        this.bg = bg;
    }
}
