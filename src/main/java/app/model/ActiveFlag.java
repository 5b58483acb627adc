package app.model;

/**
 * Same shape as ScreenLockFlag: one public boolean, read through getEnabled.
 */
public class ActiveFlag {
    public boolean enabled;

    public ActiveFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
