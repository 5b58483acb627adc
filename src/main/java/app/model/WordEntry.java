package app.model;

/**
 * One word record with its meaning, word type and IPA text, plus its save flag.
 */
public class WordEntry {

    public int id;
    public String word;
    public String meaning;
    public String type;
    public String ipa;
    public int save;

    public WordEntry(int id, String word, String meaning, String type, String ipa, int save) {
        this.id = id;
        this.word = word;
        this.meaning = meaning;
        this.type = type;
        this.ipa = ipa;
        this.save = save;
    }

    /**
     * This constructor leaves save at its default of 0.
     */
    public WordEntry(int id, String word, String meaning, String type, String ipa) {
        this.id = id;
        this.word = word;
        this.meaning = meaning;
        this.type = type;
        this.ipa = ipa;
    }

    public int getId() {
        return id;
    }

    public String getIpa() {
        return ipa;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getSave() {
        return save;
    }

    public String getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    /**
     * Only meaning and save have setters, although every field is public.
     */
    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setSave(int save) {
        this.save = save;
    }

}
