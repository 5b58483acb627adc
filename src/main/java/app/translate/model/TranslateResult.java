/*
 * Gson model that maps the JSON array "trans_result" to TranslationItem objects; the list stays
 * null when the key is missing.
 */
package app.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslateResult {
    @SerializedName("trans_result")
    public List<TranslationItem> transResult;

    public List<TranslationItem> getTransResult(){
        return this.transResult;
    }

}
