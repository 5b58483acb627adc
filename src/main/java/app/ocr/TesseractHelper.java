/*
 * Wraps one Tesseract engine for OCR of bitmaps. initEngine first copies a bundled asset, then
 * initializes the engine from the data folder, with the language name turned into Tesseract's
 * three-letter code. If that fails, it shows a dialog that asks for storage permission and starts
 * TessDataDownloader. recognize then uses whatever engine tessApi holds, creating one only if it
 * is null.
 */
package app.ocr;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.evreza.english_portuguese.R;
import com.googlecode.tesseract.android.TessBaseAPI;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class TesseractHelper {
    /**
     * Null until initEngine succeeds; reset to null when setup throws.
     */
    public TessBaseAPI tessApi = null;
    public Context context;

    public TesseractHelper(Context context) {
        this.context = context;
    }

    public final String dataDirPath() {
        return Environment.getExternalStorageDirectory() + "/dict_voc_en_pt";
    }

    /**
     * init looks for tessdata/<code>.traineddata beneath this path, which is the folder
     * TessDataDownloader writes into.
     */
    public String tessDataPath() {
        return dataDirPath() + "";
    }

    /**
     * Each call builds a new TessBaseAPI and replaces the previous one in tessApi.
     */
    public void initEngine(final Context applicationContext, String languageCode) {
        tessApi = new TessBaseAPI();
        String dataPath = tessDataPath();

        // copyTrainedData waits for its thread, so the copy is done before tessApi.init below.
        copyTrainedData();
        try {
            // The data file checked here is the one the download writes: tessdata/<code>.traineddata.
            tessApi.init(dataPath, trainedDataName(languageCode));
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure is not rethrown. The engine is dropped, so it is built again on the
            // next use, and the user gets the download prompt for languageCode instead.
            tessApi = null;
            showDownloadDialog(applicationContext, languageCode);
        }
    }

    /**
     * Tesseract names a language's data by its ISO 639-2 code: "Greek" gives "ell". A name Locale
     * does not know is kept.
     */
    public static String trainedDataName(String language) {
        // Compares the English display name exactly; the first ISO language that matches wins. For
        // example, "English" gives "eng", while "Chinese - Simplified" matches no name and is
        // returned unchanged.
        for (String code : Locale.getISOLanguages()) {
            Locale locale = new Locale(code);
            if (locale.getDisplayLanguage(Locale.ENGLISH).equals(language)) {
                return locale.getISO3Language();
            }
        }
        return language;
    }

    public final void showDownloadDialog(Context applicationContext, String languageCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
        builder.setTitle("   " + applicationContext.getResources().getString(R.string.app_name));
        // The prompt shows languageCode as passed, which is the display name rather than the
        // converted code.
        builder.setMessage(applicationContext.getResources().getString(R.string.you_need_download_language) + " " + languageCode + " " + applicationContext.getResources().getString(R.string.in_the_source_language));
        builder.setCancelable(false);
        builder.setPositiveButton(applicationContext.getResources().getString(R.string.download), new DownloadClickListener(applicationContext, languageCode));

        builder.setNeutralButton(applicationContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    public String recognize(Bitmap bitmap, Context applicationContext) {

        // The engine is created only once. Later calls reuse tessApi without calling initEngine
        // again, unless its setup failed.
        if (tessApi == null) {
            initEngine(applicationContext, "");
        }

        // Runs on the TesseractTask background thread. setImage must come before getUTF8Text,
        // which blocks until recognition ends.
        tessApi.setImage(bitmap);

        Log.e("ann", "start");
        String textResult = tessApi.getUTF8Text();
        Log.e("ann", "end" + textResult);

        return textResult;
    }

    /**
     * A static nested class that keeps only the context and language name it needs. A click leads
     * to a permission check, then to PermissionGrantListener, then to the download.
     */
    private static class DownloadClickListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final String languageCode;

        DownloadClickListener(Context context, String languageCode) {
            this.context = context;
            this.languageCode = languageCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            PermissionListener listener = new PermissionGrantListener(this);
            // Ask for storage permission before downloading the trained data
            TedPermission.Builder builder = TedPermission.with(context);
            builder.setPermissionListener(listener);
            // TedPermission shows this text when the user denies the permission.
            builder.setDeniedMessage(context.getResources().getString(R.string.warning_permisstion));
            builder.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            builder.check();

        }

        private static class PermissionGrantListener implements PermissionListener {

            private final DownloadClickListener clickListener;

            public PermissionGrantListener(DownloadClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onPermissionGranted() {
                // The name is converted here, so the downloaded file's name matches what
                // initEngine looks for. For example, "Greek" is saved as ell.traineddata.
                new TessDataDownloader(clickListener.context, trainedDataName(clickListener.languageCode)).execute();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        }
    }


    /**
     * Copies the bundled ".traineddata" asset into dataDirPath on a new thread and waits for it. An
     * existing target file is left untouched.
     */
    public final void copyTrainedData() {
        Runnable r = new Runnable() {
            public void run() {
                AssetManager am = context.getAssets();
                OutputStream outputStream = null;
                // If the asset is missing, open throws, the error is logged and nothing is copied.
                try (InputStream inputStream = am.open(".traineddata")) {
                    String destinationPath = dataDirPath();
                    File destinationFile = new File(destinationPath);
                    if (!destinationFile.exists()) {
                        destinationFile.mkdir();
                    }
                    // The target is a file named just ".traineddata" directly in the data folder,
                    // not inside tessdata.
                    destinationPath += "/.traineddata";
                    if (!new File(destinationPath).exists()) {
                        outputStream = new FileOutputStream(destinationPath);
                        byte[] buffer = new byte[1024];
                        int nbytes = inputStream.read(buffer);
                        while (nbytes != -1) {
                            outputStream.write(buffer, 0, nbytes);
                            nbytes = inputStream.read(buffer);
                        }
                        Log.d("MainApplication", " Did finish copy tess file  ");
                    } else {
                        Log.d("MainApplication", " tess file exist  ");
                    }
                } catch (Exception exception) {
                    Log.d("MainApplication", "couldn't copy with the following error : " + exception.toString());
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        };

        Thread tessDataThread = new Thread(r);
        tessDataThread.start();
        try {
            // join makes the copy synchronous for the caller. If the wait is interrupted, the
            // interrupt flag is restored and the method returns without waiting further.
            tessDataThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


}
