package app.model;

/**
 * Wraps one boolean; the field is public, so it can change after construction.
 */
public class PlaybackFlag {
    public boolean enabled;

    public PlaybackFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
