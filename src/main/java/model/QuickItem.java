package model;

/**
 * One tile of the home grid. Built-in tiles carry an empty img and their icon name; a user-added
 * one carries "created" in both.
 */
public class QuickItem {
    public int id;
    public String title;
    public String url;
    public String iconUrl;
    public String state;
    public String type;

    public QuickItem(int id, String title, String url, String img, String bg) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconUrl = img;
        this.state = img;
        this.type = bg;
    }
}
