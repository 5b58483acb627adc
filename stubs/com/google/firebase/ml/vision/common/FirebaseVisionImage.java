package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/**
 * Stand-in for ML Kit's FirebaseVisionImage (com.google.firebase:firebase-ml-vision), which is not
 * served. The picture handed to a recognizer.
 */
public class FirebaseVisionImage {

    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
