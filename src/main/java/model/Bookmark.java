/*
 * Plain holder pairing a numeric id with a bookmark's title and URL.
 */
package model;

public class Bookmark {
    public int id;
    public String title;
    public String url;

    public Bookmark(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
