/*
 * Room row of the tabs table; the database assigns id on insert, so the constructor sets only
 * title and URL.
 */
package tabs;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tabs")
public class TabEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String url;

    public TabEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
