package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for tess-two's TessBaseAPI (com.rmtheis:tess-two), whose native library cannot load on
 * a JVM. init checks the data folder as the real one does; recognition runs the `tesseract`
 * command (Debian's tesseract-ocr) on that tessdata folder and language.
 */
public class TessBaseAPI {

    private File tessdata;
    private String language;
    private Bitmap image;

    /**
     * Throws IllegalArgumentException, as the real one does, when datapath has no tessdata
     * subfolder or a language's tessdata/<language>.traineddata is missing ("~lang" entries are
     * not checked).
     */
    public boolean init(String datapath, String language) {
        // A null datapath throws NullPointerException here, whereas tess-two throws
        // IllegalArgumentException for it.
        if (!datapath.endsWith(File.separator)) {
            datapath += File.separator;
        }
        if (!new File(datapath).exists()) {
            throw new IllegalArgumentException("Data path does not exist!");
        }
        File tessdata = new File(datapath + "tessdata");
        if (!tessdata.isDirectory()) {
            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        }
        for (String languageCode : language.split("\\+")) {
            File datafile = new File(tessdata, languageCode + ".traineddata");
            if (!languageCode.startsWith("~") && !datafile.exists()) {
                throw new IllegalArgumentException("Data file not found at " + datafile);
            }
        }
        this.tessdata = tessdata;
        this.language = language;
        // This is always true once the files exist, whereas tess-two returns false when its native
        // engine fails to load the data.
        return true;
    }

    public void setImage(Bitmap bmp) {
        image = bmp;
    }

    /**
     * The recognized text, trimmed. A missing or failing command ends in a RuntimeException.
     */
    public String getUTF8Text() {
        try {
            File png = File.createTempFile("tess", ".png");
            try {
                try (OutputStream out = new FileOutputStream(png)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout",
                        "--tessdata-dir", tessdata.getPath(), "-l", language).start();
                String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
                if (process.waitFor() != 0) {
                    throw new IOException("tesseract failed: " + errors.trim());
                }
                return text.trim();
            } finally {
                png.delete();
            }
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
