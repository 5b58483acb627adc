/*
 * Holds a translator's display name and icon resource id. The constructor takes the name first,
 * the reverse of MenuEntry.
 */
package app.translate.model;

/**
 * Pairs a translator's name with its icon resource. Both fields are public and can change after
 * construction.
 */
public class TranslatorItem {
    public int icon;
    public String name;

    public TranslatorItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
