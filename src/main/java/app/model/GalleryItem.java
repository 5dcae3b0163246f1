/*
 * Mutable tile data whose getters and setters use different names for the same field. setIcon
 * feeds getImageRes, setCount feeds getQuantity, and setDescription feeds getSubtitle. Unset
 * numbers read as 0 and unset text as null.
 */
package app.model;

/** A home tile: an icon, a title, a line under it and a count. */
public class GalleryItem {
    private String title;
    private int icon;
    private int count;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageRes() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getQuantity() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
