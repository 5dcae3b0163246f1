/*
 * An immutable flag: seen is fixed in the constructor and has no setter.
 */
package app.net.model;

/** One story of a group: on when it has been seen. */
public class Toggle {

    private final boolean seen;

    public Toggle(boolean seen) {
        this.seen = seen;
    }

    public boolean isSeen() {
        return seen;
    }
}
