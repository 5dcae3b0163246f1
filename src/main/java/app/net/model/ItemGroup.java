package app.net.model;

import java.util.List;

/** A story category: its id (code), name, whether all its stories are seen, one toggle per story, and its image (note). */
public class ItemGroup {

    private final String code;
    private final String name;
    private final boolean enabled;
    private final List<Toggle> items;
    private String note;

    public ItemGroup(String code, String name, boolean enabled, List<Toggle> items) {
        this.code = code;
        this.name = name;
        this.enabled = enabled;
        this.items = items;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<Toggle> getItems() {
        return items;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
