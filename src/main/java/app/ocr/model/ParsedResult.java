/*
 * Gson model for one OCR result: the ParsedText string and the TextOverlay object, each left null
 * when absent from the JSON.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

public class ParsedResult {
    @SerializedName("ParsedText")
    public String parsedText;
    @SerializedName("TextOverlay")
    public TextOverlay textOverlay;

    public String getParsedText() {
        return this.parsedText;
    }

    public TextOverlay getTextOverlay() {
        return this.textOverlay;
    }
}
