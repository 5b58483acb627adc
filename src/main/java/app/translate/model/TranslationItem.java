/*
 * Gson model of one translation entry, with the JSON key "dst" filling translatedText.
 */
package app.translate.model;

import com.google.gson.annotations.SerializedName;

public class TranslationItem {
    @SerializedName("dst")
    public String translatedText;

    public String getTranslatedText(){
        return this.translatedText;
    }
}
