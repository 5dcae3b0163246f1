package app.net.model;

/** A story category while grouping: its image path (label), story count, name (value) and id (key). */
public class SessionInfo {

    private final String label;
    private int count;
    private final String value;
    private final String key;

    public SessionInfo(String label, int count, String value, String key) {
        this.label = label;
        this.count = count;
        this.value = value;
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
