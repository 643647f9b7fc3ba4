/*
 * Plain holder pairing a numeric id with a history entry's title and URL.
 */
package model;

public class HistoryItem {
    public int id;
    public String title;
    public String url;

    public HistoryItem(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
