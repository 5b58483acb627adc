package com.google.firebase.ml.vision.document;

/**
 * Stand-in for ML Kit's FirebaseVisionDocumentText (com.google.firebase:firebase-ml-vision), which
 * is not served. The text of a dense document.
 */
public class FirebaseVisionDocumentText {

    private final String text;

    public FirebaseVisionDocumentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
