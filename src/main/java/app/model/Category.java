/*
 * Plain tile data whose setters and getters use different names for the same field. setSubtitle
 * writes the field that getName reads, and setIcon writes the one that getImageRes reads. The tag
 * is stored but has no getter here.
 */
package app.model;

/** A tile of CategoryTileAdapter: a title, a line under it (its name) and an icon. */
public class Category {
    private String title;
    private String name;
    private int imageRes;
    private String tag;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setSubtitle(String subtitle) { this.name = subtitle; }
    public int getImageRes() { return imageRes; }
    public void setIcon(int icon) { this.imageRes = icon; }
    public void setTag(String tag) { this.tag = tag; }
}
