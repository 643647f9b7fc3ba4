/*
 * Plain holder for one listed file: its title, size, path and extension, all kept as strings.
 */
package model;

public class FileItem {
    public String title;
    public String size;
    public String path;
    public String extension;

    public FileItem(String title, String size, String path, String extension) {
        this.title = title;
        this.size = size;
        this.path = path;
        this.extension = extension;
    }
}
