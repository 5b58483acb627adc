package app.model;

/**
 * Pairs a title with an int index; both fields are public and mutable.
 */
public class IndexedTitle {
    public int index;
    public String title;

    public IndexedTitle(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
