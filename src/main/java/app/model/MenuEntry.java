/*
 * Holds a menu row's icon resource id and title, given to the constructor in that order and read
 * through the getters.
 */
package app.model;

/**
 * Pairs a title with an icon resource; both fields are public and mutable.
 */
public class MenuEntry {
    public int icon;
    public String title;

    public MenuEntry(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
