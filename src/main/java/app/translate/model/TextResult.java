/*
 * Gson model that maps the JSON "text" array to a list of strings; the list is null when the key
 * is absent.
 */
package app.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextResult {
    @SerializedName("text")
    public List<String> text;

    public List<String> getText() {
        return text;
    }
}
