/*
 * Pairs a part of speech with its short meaning; MeaningAdapter shows each pair as one row.
 */
package app.translate.model;

public class WordMeaning {
    public String partOfSpeech; // type hay Noun , verb
    public String meaning; // mean ngan gon

    public WordMeaning(String partOfSpeech, String meaning) {
        this.partOfSpeech = partOfSpeech;
        this.meaning = meaning;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getMeaning() {
        return meaning;
    }
}
