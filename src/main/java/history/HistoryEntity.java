package history;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "history")
public class HistoryEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String url;
    /**
     * Stored as text, so ordering is by characters: "10" sorts before "9".
     */
    public String visitCount;
    public String visitTime;

    public HistoryEntity(String title, String url, String visitCount, String visitTime) {
        this.title = title;
        this.url = url;
        this.visitCount = visitCount;
        this.visitTime = visitTime;
    }
}
