package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reached through ParsedResult.getTextOverlay() after Gson deserialization; OCR.space sends it
 * only when isOverlayRequired is true.
 */
public class TextOverlay {
    @SerializedName("Lines")
    public List<Line> lines;

    public List<Line> getLines() {
        return this.lines;
    }

    /**
     * One recognized line; LineText holds its words joined by spaces.
     */
    public static class Line {
        @SerializedName("LineText")
        public String lineText;

        public String getLineText() {
            return this.lineText;
        }
    }
}
