package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for ML Kit's FirebaseVisionText (com.google.firebase:firebase-ml-vision), which is not
 * served. The recognized text and its blocks, each with the box it was found in.
 */
public class FirebaseVisionText {

    private final String text;
    private final List<TextBlock> textBlocks;

    public FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBase {
        private final String text;
        private final Rect boundingBox;

        TextBase(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    /**
     * A paragraph-like region; its lines are joined with "\n".
     */
    public static class TextBlock extends TextBase {
        /**
         * ML Kit's TextBlock also gives its Line objects and corner points; this one has only text
         * and box.
         */
        public TextBlock(String text, Rect boundingBox) {
            super(text, boundingBox);
        }
    }
}
