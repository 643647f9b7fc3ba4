/*
 * Plain holder pairing a numeric id with a tab's title and URL.
 */
package model;

public class TabItem {
    public int id;
    public String title;
    public String url;

    public TabItem(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
