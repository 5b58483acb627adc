/*
 * Gson model for an OCR response, holding the list read from its ParsedResults JSON field.
 */
package app.ocr.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OcrResponse {
    @SerializedName("ParsedResults")
    public List<ParsedResult> parsedResults;

    public List<ParsedResult> getParsedResults() {
        return this.parsedResults;
    }
}
