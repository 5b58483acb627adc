/*
 * Only its type matters; the public no-argument constructor does no work.
 */
package app.model;

/**
 * Carries no fields, so instances differ only by type and identity.
 */
public class SettingsSaved {
    public SettingsSaved() {
    }
}
