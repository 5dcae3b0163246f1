/*
 * Immutable except for imagePath: id, name, seen and the item list are fixed at construction, and
 * the image path is attached later through its setter.
 */
package app.net.model;

import java.util.List;

/** A story category: its id, name, whether all its stories are seen, one toggle per story, and its image. */
public class ItemGroup {

    private final String id;
    private final String name;
    private final boolean seen;
    /**
     * The list is stored as passed, not copied, so later changes by the caller show through
     * getItems. The seen flag is fixed at construction and is not recomputed from the toggles.
     */
    private final List<Toggle> items;
    private String imagePath;

    public ItemGroup(String id, String name, boolean seen, List<Toggle> items) {
        this.id = id;
        this.name = name;
        this.seen = seen;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSeen() {
        return seen;
    }

    public List<Toggle> getItems() {
        return items;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The only mutable field; it stays null until this is called.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
