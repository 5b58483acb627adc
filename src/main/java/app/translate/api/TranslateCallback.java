/*
 * Receives translation outcomes: an exception or failure with its text, a result string, or a list
 * of word meanings.
 */
package app.translate.api;

import app.translate.model.WordMeaning;

import java.util.List;

public interface TranslateCallback {
    void onException(Exception exception, String text);

    void onFailure(Throwable throwable, String text);

    void onResults(List<WordMeaning> meanings);

    void onSuccess(String result, String text);
}
