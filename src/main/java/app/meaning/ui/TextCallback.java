/*
 * Callback that delivers one string result to its receiver.
 */
package app.meaning.ui;

public interface TextCallback {
    void onResult(String content);
}
