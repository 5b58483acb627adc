package app.ocr.model;

import java.util.List;

/**
 * Reached through ParsedResult.getTextOverlay() after Gson deserialization.
 */
public class TextOverlay {
    public List<Object> getLines() {
        throw null;
    }
}
