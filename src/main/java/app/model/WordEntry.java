package app.model;

/**
 * One word record with phonetic, meaning and example text, plus a count.
 */
public class WordEntry {

    public int id;
    public String word;
    public String phonetic;
    public String meaning;
    public String example;
    public int count;

    public WordEntry(int id, String word, String phonetic, String meaning, String example, int count) {
        this.id = id;
        this.word = word;
        this.phonetic = phonetic;
        this.meaning = meaning;
        this.example = example;
        this.count = count;
    }

    /**
     * This constructor leaves count at its default of 0.
     */
    public WordEntry(int id, String word, String phonetic, String meaning, String example) {
        this.id = id;
        this.word = word;
        this.phonetic = phonetic;
        this.meaning = meaning;
        this.example = example;
    }

    public int getId() {
        return id;
    }

    public String getExample() {
        return example;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public int getCount() {
        return count;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getWord() {
        return word;
    }

    /**
     * Only phonetic and count have setters, although every field is public.
     */
    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
