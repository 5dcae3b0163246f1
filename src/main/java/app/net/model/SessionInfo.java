/*
 * Only count can change after construction, through setCount; the image path, name and id are
 * fixed.
 */
package app.net.model;

/** A story category while grouping: its image path, story count, name and id. */
public class SessionInfo {

    private final String imagePath;
    /**
     * Not final, so a tally can be updated in place. For example, setCount(getCount() + 1) turns 2
     * into 3.
     */
    private int count;
    private final String name;
    private final String id;

    public SessionInfo(String imagePath, int count, String name, String id) {
        this.imagePath = imagePath;
        this.count = count;
        this.name = name;
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
