/*
 * Carries a single on-or-off value, set by the constructor and read through getEnabled.
 */
package app.model;

/**
 * Wraps one boolean; the field is public, so it can change after construction.
 */
public class ScreenLockFlag {
    public boolean enabled;

    public ScreenLockFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
