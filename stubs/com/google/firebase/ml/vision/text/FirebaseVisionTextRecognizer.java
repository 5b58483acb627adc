package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's on-device FirebaseVisionTextRecognizer (com.google.firebase:firebase-ml-vision),
 * which is not served. The engine here is the `tesseract` command (Debian's tesseract-ocr): the
 * picture goes to it as a PNG and its TSV output gives the blocks with their boxes. When the
 * command is missing or fails, the task fails with that exception.
 */
public class FirebaseVisionTextRecognizer {

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> recognize(image.getBitmap()));
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("vision", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Without -l, tesseract reads English only, whereas ML Kit's on-device model reads any
            // Latin-script text.
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv").start();
            String tsv = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed: " + errors.trim());
            }
            return parseTsv(tsv);
        } finally {
            png.delete();
        }
    }

    /**
     * TSV columns: level, page, block, paragraph, line, word, left, top, width, height, conf, text.
     * Level 2 rows open a block and give its box; level 5 rows are its words. Blocks without words
     * are left out.
     */
    private static FirebaseVisionText parseTsv(String tsv) {
        List<Rect> boxes = new ArrayList<>();
        List<StringBuilder> texts = new ArrayList<>();
        String line = "";
        for (String row : tsv.split("\n")) {
            String[] cols = row.split("\t", -1);
            if (cols.length < 12 || !cols[0].matches("\\d+")) {
                continue;
            }
            if (cols[0].equals("2")) {
                int left = Integer.parseInt(cols[6]);
                int top = Integer.parseInt(cols[7]);
                boxes.add(new Rect(left, top, left + Integer.parseInt(cols[8]), top + Integer.parseInt(cols[9])));
                texts.add(new StringBuilder());
            } else if (cols[0].equals("5") && !cols[11].trim().isEmpty()) {
                StringBuilder text = texts.get(texts.size() - 1);
                // A word gets a space only when its paragraph and line numbers match the previous
                // word's, else a newline. So "Hello" and "world" at 1.1 followed by "Bye" at 1.2
                // give "Hello world\nBye", lines joined by newlines as in ML Kit's block text.
                String wordLine = cols[3] + "." + cols[4];
                if (text.length() > 0) {
                    text.append(wordLine.equals(line) ? " " : "\n");
                }
                text.append(cols[11].trim());
                line = wordLine;
            }
        }
        List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).length() > 0) {
                blocks.add(new FirebaseVisionText.TextBlock(texts.get(i).toString(), boxes.get(i)));
                all.append(all.length() > 0 ? "\n" : "").append(texts.get(i));
            }
        }
        return new FirebaseVisionText(all.toString(), blocks);
    }
}
