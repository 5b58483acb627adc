package app.translate.model;

/**
 * Pairs a word with an integer count. Both fields are public and can change after construction.
 */
public class CountedText {
    public int count;
    public String word;

    public CountedText(String word, int count) {
        this.word = word;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getWord() {
        return word;
    }
}
