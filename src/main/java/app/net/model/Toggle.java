package app.net.model;

/** One story of a group: on when it has been seen. */
public class Toggle {

    private final boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
